/*
 * Request payload for a gift from the current user to RecipientUserID. It adds token, sender,
 * recipient, gift ID and count to the base fields, and parceling handles the base fields through
 * the superclass first on both sides.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 观看用户赠送用户礼物接口
 * String	AccessToken		访问令牌,登录生成的AccessToken值
 Long	UserID		用户标识，当前登录用户的标识
 Long	RecipientUserID		礼物接收人用户标识
 Long	GiftID	    	礼物标识
 int	GiftCount		礼物数量
 */
public class GiftUserReqInfo extends BaseRequestValueInfo {

    public String AccessToken;
    public long UserID;
    public long RecipientUserID; //礼物接收人用户标识
    public long GiftID;
    public int GiftCount;

    public GiftUserReqInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields come the token string, three longs, then GiftCount as an int, and
        // the constructor reads them in this exact order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.RecipientUserID);
        dest.writeLong(this.GiftID);
        dest.writeInt(this.GiftCount);
    }

    /**
     * super(in) must come first because the base writer filled the front of the Parcel.
     */
    protected GiftUserReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.RecipientUserID = in.readLong();
        this.GiftID = in.readLong();
        this.GiftCount = in.readInt();
    }

    public static final Parcelable.Creator<GiftUserReqInfo> CREATOR = new Parcelable.Creator<GiftUserReqInfo>() {
        @Override
        public GiftUserReqInfo createFromParcel(Parcel source) {
            return new GiftUserReqInfo(source);
        }

        @Override
        public GiftUserReqInfo[] newArray(int size) {
            return new GiftUserReqInfo[size];
        }
    };
}
