/*
 * Parcelable request with an access token, a user ID, an acting user ID and a boolean action flag.
 * The fields follow the base class's data in the parcel and are read back in that order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class SpeakBanUpdateReqInfo extends BaseRequestValueInfo {

    public String AccessToken;
    public long UserID;
    public long ActionUserID;
    public boolean ActionType;
    public SpeakBanUpdateReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.ActionUserID);
        // The boolean goes in as one byte: true writes 1 and false writes 0. The reader treats any
        // nonzero byte as true, so 1 gives true and 0 gives false.
        dest.writeByte(this.ActionType ? (byte) 1 : (byte) 0);
    }

    protected SpeakBanUpdateReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.ActionUserID = in.readLong();
        this.ActionType = in.readByte() != 0;
    }

    public static final Creator<SpeakBanUpdateReqInfo> CREATOR = new Creator<SpeakBanUpdateReqInfo>() {
        @Override
        public SpeakBanUpdateReqInfo createFromParcel(Parcel source) {
            return new SpeakBanUpdateReqInfo(source);
        }

        @Override
        public SpeakBanUpdateReqInfo[] newArray(int size) {
            return new SpeakBanUpdateReqInfo[size];
        }
    };
}
