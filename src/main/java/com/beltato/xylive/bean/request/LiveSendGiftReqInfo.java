package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间内赠送礼物请求实体
 * String	AccessToken	是       String	访问令牌,登录生成的AccessToken值
 * Long	UserID	是       Long	用户标识，当前登录用户的标识
 * Long	RecipientUserID	是       Long	礼物接收人用户标识
 * Long	GiftID	是                Long	礼物标识
 * int	GiftCount	是            礼物数量
 * Long	LiveID	否               Long	直播房间标识
 * Long	LiveUserID	否           Long	主播用户标识
 * int	SendGiftType	否     礼物类型
 */
public class LiveSendGiftReqInfo extends BaseRequestValueInfo {

    public String AccessToken;
    public long UserID;
    public long RecipientUserID;
    public long GiftID;
    public int GiftCount;
    public long LiveID; //直播房间标识
    public long LiveUserID; //主播用户标识
    public int SendGiftType; //礼物类型

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * GiftCount and SendGiftType are ints written among longs. Each read must use the same type in
     * the same position, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.RecipientUserID);
        dest.writeLong(this.GiftID);
        dest.writeInt(this.GiftCount);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveUserID);
        dest.writeInt(this.SendGiftType);
    }

    /**
     * The base constructor fills the device fields. SendGiftType, GiftCount and the ids start at 0
     * until the caller sets them.
     */
    public LiveSendGiftReqInfo() {
        super();
    }

    protected LiveSendGiftReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.RecipientUserID = in.readLong();
        this.GiftID = in.readLong();
        this.GiftCount = in.readInt();
        this.LiveID = in.readLong();
        this.LiveUserID = in.readLong();
        this.SendGiftType = in.readInt();
    }

    public static final Parcelable.Creator<LiveSendGiftReqInfo> CREATOR = new Parcelable.Creator<LiveSendGiftReqInfo>() {
        @Override
        public LiveSendGiftReqInfo createFromParcel(Parcel source) {
            return new LiveSendGiftReqInfo(source);
        }

        @Override
        public LiveSendGiftReqInfo[] newArray(int size) {
            return new LiveSendGiftReqInfo[size];
        }
    };
}
