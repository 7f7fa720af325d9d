/*
 * Parcelable entry for a hot live room. It extends the base user record with room, charm,
 * popularity, location, replay and stream URL, time and verification fields. Parceling is layered:
 * the base class writes and reads its fields first, then this class adds its own. Both sides must
 * therefore call super first and keep the same field order.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home Hot直播间信息
 * 继承用户信息实体类
 * 累加直播间信息字段
 */
public class HotLiveRoomInfo extends BaseUserInfo {

    //直播ID
    public long LiveID;
    //房间ID
    public long RoomID;
    //网易云信房间号
    public String NeteaseRoomID;
    //房间名称
    public String RoomName;
    //直播魅力值
    public long LiveCharm;
    //人气值
    public long LivePopularity;
    //省
    public String LiveProvince;
    //市
    public String LiveCity;
    //经度
    public String LiveLongitude;
    //纬度
    public String LiveLatitude;
    //直播回放地址
    public String RdptUrl;
    //直播时间
    public String LiveTime;
    //直播地址
    public String LiveUrl;
    //是否是验证用户
    public boolean IsAuth;

    public HotLiveRoomInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must run first so that the base fields fill the start of the Parcel, which matches
        // super(in) in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.RoomID);
        dest.writeString(this.NeteaseRoomID);
        dest.writeString(this.RoomName);
        dest.writeLong(this.LiveCharm);
        dest.writeLong(this.LivePopularity);
        dest.writeString(this.LiveProvince);
        dest.writeString(this.LiveCity);
        dest.writeString(this.LiveLongitude);
        dest.writeString(this.LiveLatitude);
        dest.writeString(this.RdptUrl);
        dest.writeString(this.LiveTime);
        dest.writeString(this.LiveUrl);
        // IsAuth is stored as one byte, 1 for true and 0 for false; on reading, any nonzero byte
        // is taken as true.
        dest.writeByte(this.IsAuth ? (byte) 1 : (byte) 0);
    }

    protected HotLiveRoomInfo(Parcel in) {
        // Reads the fourteen base fields, ending with LiveType, before the room fields below, so
        // the Parcel position lines up with the write side.
        super(in);
        this.LiveID = in.readLong();
        this.RoomID = in.readLong();
        this.NeteaseRoomID = in.readString();
        this.RoomName = in.readString();
        this.LiveCharm = in.readLong();
        this.LivePopularity = in.readLong();
        this.LiveProvince = in.readString();
        this.LiveCity = in.readString();
        this.LiveLongitude = in.readString();
        this.LiveLatitude = in.readString();
        this.RdptUrl = in.readString();
        this.LiveTime = in.readString();
        this.LiveUrl = in.readString();
        this.IsAuth = in.readByte() != 0;
    }

    /**
     * This class needs its own CREATOR so that unparceling gives a HotLiveRoomInfo with the room
     * fields, not just the base user fields.
     */
    public static final Parcelable.Creator<HotLiveRoomInfo> CREATOR = new Parcelable.Creator<HotLiveRoomInfo>() {
        @Override
        public HotLiveRoomInfo createFromParcel(Parcel source) {
            return new HotLiveRoomInfo(source);
        }

        @Override
        public HotLiveRoomInfo[] newArray(int size) {
            return new HotLiveRoomInfo[size];
        }
    };
}
