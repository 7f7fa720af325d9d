/*
 * Request for one user's profile: base request fields plus the access token and the target UserID,
 * parcelled in that order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 获取用户信息的请求实体
 */
public class GetUserInfoRequestInfo extends BaseRequestValueInfo {
    /*String	AccessToken	是
      Long	UserID	是
      */
    public String AccessToken;
    /**
     * Written with writeLong, so all 64 bits of the id survive a Parcel.
     */
    public long UserID;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        // The token is written before the id; the Parcel constructor reads them in the same order.
        dest.writeLong(this.UserID);
    }

    public GetUserInfoRequestInfo() {
        super();
    }

    /**
     * super(in) consumes the base fields before the token and the id are read.
     */
    protected GetUserInfoRequestInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
    }

    /**
     * Lets Android rebuild GetUserInfoRequestInfo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<GetUserInfoRequestInfo> CREATOR = new Parcelable.Creator<GetUserInfoRequestInfo>() {
        @Override
        public GetUserInfoRequestInfo createFromParcel(Parcel source) {
            return new GetUserInfoRequestInfo(source);
        }

        @Override
        public GetUserInfoRequestInfo[] newArray(int size) {
            return new GetUserInfoRequestInfo[size];
        }
    };
}
