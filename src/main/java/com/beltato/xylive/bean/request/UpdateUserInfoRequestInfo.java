/*
 * Carries profile edits (name, gender, signature and photo) together with the token and user ID,
 * appended after the base class's parcel data. The writer and the Parcel constructor must keep the
 * same six-field order; a mismatch would shift every later read.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class UpdateUserInfoRequestInfo extends BaseRequestValueInfo {

    public String AccessToken;
    public long UserID;
    public String UserName;
    public int UserGender;
    public String UserSignature;
    public String UserPhoto;

    public UpdateUserInfoRequestInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeString(this.UserName);
        // UserGender is written as a four-byte int between two strings and is read back with
        // readInt.
        dest.writeInt(this.UserGender);
        dest.writeString(this.UserSignature);
        dest.writeString(this.UserPhoto);
    }

    protected UpdateUserInfoRequestInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.UserName = in.readString();
        this.UserGender = in.readInt();
        this.UserSignature = in.readString();
        this.UserPhoto = in.readString();
    }
}
