/*
 * The logged-in user: BaseUserInfo fields plus AccessToken, parcelled with the base fields first
 * and the token last.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地登录用户信息
 * 继承用户信息实体类
 * 累加登录凭证字段
 */
public class LocalUserInfo extends BaseUserInfo {

    //登录凭证
    public String AccessToken;

    public LocalUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, so the Parcel constructor can read them with super(in) before
        // the token.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
    }

    /**
     * super(in) must run first to consume the BaseUserInfo fields before AccessToken is read.
     */
    protected LocalUserInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
    }

    /**
     * Returns LocalUserInfo rather than BaseUserInfo, so the token survives a trip through a
     * Parcel.
     */
    public static final Parcelable.Creator<LocalUserInfo> CREATOR = new Parcelable.Creator<LocalUserInfo>() {
        @Override
        public LocalUserInfo createFromParcel(Parcel source) {
            return new LocalUserInfo(source);
        }

        @Override
        public LocalUserInfo[] newArray(int size) {
            return new LocalUserInfo[size];
        }
    };
}
