/*
 * Carries a third-party login request through an Android Parcel. The base class's fields go first,
 * through super.writeToParcel and super(in), and this class's ten fields follow in a fixed order.
 * The Parcel constructor reads them back in exactly that order, and CREATOR builds instances
 * through that constructor. Adding, removing or reordering a field means changing both methods
 * together.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class LoginOnThirdRequestInfo extends BaseRequestValueInfo {


    public String OpenID;
    public String UserName;
    public int Gender;
    public String Photo;
    public String Province;//省份
    public String City;//城市
    public String Longitude;
    public String Latitude;
    public int ThirdType;
    public String UID;

    public LoginOnThirdRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must run before the field writes because the Parcel constructor calls super(in)
        // before its own reads; otherwise every later read would shift.
        super.writeToParcel(dest, flags);
        dest.writeString(this.OpenID);
        dest.writeString(this.UserName);
        // Gender and ThirdType are written as four-byte ints between strings, so they must be read
        // back with readInt.
        dest.writeInt(this.Gender);
        dest.writeString(this.Photo);
        dest.writeString(Province);
        dest.writeString(City);
        dest.writeString(this.Longitude);
        dest.writeString(this.Latitude);
        dest.writeInt(this.ThirdType);
        dest.writeString(this.UID);
    }

    protected LoginOnThirdRequestInfo(Parcel in) {
        super(in);
        this.OpenID = in.readString();
        this.UserName = in.readString();
        this.Gender = in.readInt();
        this.Photo = in.readString();
        Province = in.readString();
        City = in.readString();
        this.Longitude = in.readString();
        this.Latitude = in.readString();
        this.ThirdType = in.readInt();
        this.UID = in.readString();
    }

    public static final Creator<LoginOnThirdRequestInfo> CREATOR = new Creator<LoginOnThirdRequestInfo>() {
        @Override
        public LoginOnThirdRequestInfo createFromParcel(Parcel source) {
            return new LoginOnThirdRequestInfo(source);
        }

        @Override
        public LoginOnThirdRequestInfo[] newArray(int size) {
            return new LoginOnThirdRequestInfo[size];
        }
    };
}
