/*
 * Request payload for listing users watching a live room. It adds token, UserID, LiveID and
 * LiveRoomUserID to the base request. Parceling writes and reads the base fields first through the
 * superclass, then these four in a fixed order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播端获取当前观看直播间用户列表请求实体
 * <p>
 * String	AccessToken	是	String	访问令牌,登录生成的AccessToken值
 * Long	UserID	是	Long	用户标识，当前登录用户的标识
 * Long	LiveID	否	Long	直播房间标识
 * Long	LiveRoomUserID	否	Long	观看用户标识
 */
public class GetLiveRoomUserReqInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public long LiveID;
    public long LiveRoomUserID;

    public GetLiveRoomUserReqInfo() {
        super();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling super first keeps the layout aligned with super(in) in the Parcel constructor,
        // and LiveRoomUserID is last on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveRoomUserID);
    }

    protected GetLiveRoomUserReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveID = in.readLong();
        this.LiveRoomUserID = in.readLong();
    }

    public static final Parcelable.Creator<GetLiveRoomUserReqInfo> CREATOR = new Parcelable.Creator<GetLiveRoomUserReqInfo>() {
        @Override
        public GetLiveRoomUserReqInfo createFromParcel(Parcel source) {
            return new GetLiveRoomUserReqInfo(source);
        }

        @Override
        public GetLiveRoomUserReqInfo[] newArray(int size) {
            return new GetLiveRoomUserReqInfo[size];
        }
    };
}
