/*
 * Request payload for sending a gift in a live room: token, sender, room, LiveUserID, gift ID and
 * count, on top of the base fields. writeToParcel and the Parcel constructor each start with the
 * superclass, then handle a string, four longs and a final int in the same order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赠送主播礼物请求实体
 * String	AccessToken		访问令牌,登录生成的AccessToken值
 * Long	UserID		用户标识，当前登录用户的标识
 * Long	LiveID		直播房间标识
 * Long	LiveUserID		礼物接收人用户标识
 * Long	GiftID		礼物标识
 * int	GiftCount		礼物数量
 */
public class GiftLiveUserReqInfo extends BaseRequestValueInfo{

    public String AccessToken;
    public long UserID;
    public long LiveID;
    public long LiveUserID;
    public long GiftID;
    public int GiftCount;

    public GiftLiveUserReqInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields the layout is a string, four longs, then the int GiftCount.
        // Changing GiftCount's type would also mean changing readInt in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveUserID);
        dest.writeLong(this.GiftID);
        dest.writeInt(this.GiftCount);
    }

    protected GiftLiveUserReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveID = in.readLong();
        this.LiveUserID = in.readLong();
        this.GiftID = in.readLong();
        // GiftCount is the only int and is read last, to match the writer.
        this.GiftCount = in.readInt();
    }

    public static final Parcelable.Creator<GiftLiveUserReqInfo> CREATOR = new Parcelable.Creator<GiftLiveUserReqInfo>() {
        @Override
        public GiftLiveUserReqInfo createFromParcel(Parcel source) {
            return new GiftLiveUserReqInfo(source);
        }

        @Override
        public GiftLiveUserReqInfo[] newArray(int size) {
            return new GiftLiveUserReqInfo[size];
        }
    };
}
