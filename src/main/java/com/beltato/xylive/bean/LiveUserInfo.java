/*
 * Parcelable live room entry for the home list. It extends the base user record with room, live,
 * popularity, charm, pinning, messaging room and status fields. Like the hot room class, it writes
 * and reads the base fields first through super and adds its own in a matching order.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home直播间信息
 * 继承用户信息实体类
 * 累加直播间信息字段
 */
public class LiveUserInfo extends BaseUserInfo {

    //房间ID
    public long RoomID;
    //直播ID
    public long LiveID;
    //人气值
    public long LivePopularity;
    //直播魅力值
    public long LiveCharm;
    //直播置顶
    public int LiveTop;
    //网易云信房间号
    public String NeteaseRoomID;
    //直播状态
    public int LiveStatus;

    public LiveUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, so that super(in) in the constructor reads them back from
        // the start of the Parcel.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.RoomID);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LivePopularity);
        dest.writeLong(this.LiveCharm);
        dest.writeInt(this.LiveTop);
        dest.writeString(this.NeteaseRoomID);
        dest.writeInt(this.LiveStatus);
    }

    protected LiveUserInfo(Parcel in) {
        // After the base fields, reads two longs (RoomID then LiveID), two more longs, LiveTop,
        // the room string and LiveStatus, which mirrors the write order.
        super(in);
        this.RoomID = in.readLong();
        this.LiveID = in.readLong();
        this.LivePopularity = in.readLong();
        this.LiveCharm = in.readLong();
        this.LiveTop = in.readInt();
        this.NeteaseRoomID = in.readString();
        this.LiveStatus = in.readInt();
    }

    /**
     * Its own CREATOR makes unparceling give a LiveUserInfo with the room fields, not a bare base
     * record.
     */
    public static final Parcelable.Creator<LiveUserInfo> CREATOR = new Parcelable.Creator<LiveUserInfo>() {
        @Override
        public LiveUserInfo createFromParcel(Parcel source) {
            return new LiveUserInfo(source);
        }

        @Override
        public LiveUserInfo[] newArray(int size) {
            return new LiveUserInfo[size];
        }
    };
}
