/*
 * Auto-login request: base request fields plus the token, province, city and coordinates, all
 * parcelled as strings after the base fields.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

/**
 * @description 自动登录的请求实体
 */
public class AutoLoginRequestInfo extends BaseRequestValueInfo {

    public String AccessToken;
    public String Province;//省份
    public String City;//城市
    public String Longitude;
    public String Latitude;

    /**
     * Fields stay null until the caller sets them; null strings pass through a Parcel as null.
     */
    public AutoLoginRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The five strings follow the base fields in the same order the Parcel constructor reads
        // them; changing one side alone shifts every later field.
        dest.writeString(this.AccessToken);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.Longitude);
        dest.writeString(this.Latitude);
    }

    /**
     * The base fields are read first, then the five strings in the order writeToParcel writes them.
     */
    protected AutoLoginRequestInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.Longitude = in.readString();
        this.Latitude = in.readString();
    }

    /**
     * Creator used by Android to rebuild this request type from a Parcel.
     */
    public static final Creator<AutoLoginRequestInfo> CREATOR = new Creator<AutoLoginRequestInfo>() {
        @Override
        public AutoLoginRequestInfo createFromParcel(Parcel source) {
            return new AutoLoginRequestInfo(source);
        }

        @Override
        public AutoLoginRequestInfo[] newArray(int size) {
            return new AutoLoginRequestInfo[size];
        }
    };
}
