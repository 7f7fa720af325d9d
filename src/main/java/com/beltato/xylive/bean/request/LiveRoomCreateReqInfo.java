package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间创建请求实体
 * String    AccessToken        是    String    访问令牌,登录生成的AccessToken值
 * Long      UserID        是    Long    用户标识，当前登录用户的标识
 * String    RoomName        否    String    直播间名称
 * String    Province        否    String    省级别名称
 * String    City        否    String    市级别名称
 * String    Longitude        否    String    经度
 * String    Latitude        否    String    纬度
 * int    LiveType    否    int    直播类型， 0：普通直播， 1：密码直播 2：门票直播
 */
public class LiveRoomCreateReqInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public String RoomName;
    public String Province;
    public String City;
    /**
     * Coordinates are kept as strings, and nothing here parses them or checks their range.
     */
    public String Longitude;
    public String Latitude;
    /**
     * An unset LiveType stays 0, which per the header selects ordinary live.
     */
    public int LiveType;

    public LiveRoomCreateReqInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout: the base fields, then AccessToken, UserID, five strings and LiveType. Every read
     * below must match this order and these types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeString(this.RoomName);
        dest.writeString(this.Province);
        dest.writeString(this.City);
        dest.writeString(this.Longitude);
        dest.writeString(this.Latitude);
        dest.writeInt(this.LiveType);
    }

    protected LiveRoomCreateReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.RoomName = in.readString();
        this.Province = in.readString();
        this.City = in.readString();
        this.Longitude = in.readString();
        this.Latitude = in.readString();
        this.LiveType = in.readInt();
    }

    public static final Parcelable.Creator<LiveRoomCreateReqInfo> CREATOR = new Parcelable.Creator<LiveRoomCreateReqInfo>() {
        @Override
        public LiveRoomCreateReqInfo createFromParcel(Parcel source) {
            return new LiveRoomCreateReqInfo(source);
        }

        @Override
        public LiveRoomCreateReqInfo[] newArray(int size) {
            return new LiveRoomCreateReqInfo[size];
        }
    };
}
