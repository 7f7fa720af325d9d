/*
 * Payload for leaving a live room: token, UserID, LiveID, LiveUserID and RoomID on top of the base
 * fields. Parceling writes the base fields through the superclass, then the token and four longs.
 * The Parcel constructor reads them back in that order after super(in).
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 退出直播间请求实体
 * String	AccessToken	是	String	访问令牌,登录生成的AccessToken值
 * Long	UserID	是	Long	用户标识，当前登录用户的标识
 * Long	LiveID	否	Long	直播房间标识
 * Long	LiveUserID	否	Long	直播主播用户标识
 * Long	RoomID	否	Long	直播房间用户标识
 */
public class LiveRoomExitReqInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public long LiveID;
    public long LiveUserID;
    public long RoomID; //直播房间用户标识

    public LiveRoomExitReqInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order after the base fields is AccessToken, UserID, LiveID, LiveUserID, RoomID. All
        // but the token are longs, so swapping two of them would raise no error but would swap
        // their values.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveUserID);
        dest.writeLong(this.RoomID);
    }

    protected LiveRoomExitReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveID = in.readLong();
        this.LiveUserID = in.readLong();
        this.RoomID = in.readLong();
    }

    public static final Parcelable.Creator<LiveRoomExitReqInfo> CREATOR = new Parcelable.Creator<LiveRoomExitReqInfo>() {
        @Override
        public LiveRoomExitReqInfo createFromParcel(Parcel source) {
            return new LiveRoomExitReqInfo(source);
        }

        @Override
        public LiveRoomExitReqInfo[] newArray(int size) {
            return new LiveRoomExitReqInfo[size];
        }
    };
}
