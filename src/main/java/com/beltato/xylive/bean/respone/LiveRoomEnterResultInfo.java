/*
 * Response to entering a live room: the stream URL, two flags, a ban time, the live user and two
 * lists of room users. It parcels the scalars first, then the nested LiveUserInfo, then both
 * lists, and the Parcel constructor reads them in that order. Nested objects depend on
 * LiveUserInfo and RoomUserInfo to parcel themselves.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;

import java.util.List;

public class LiveRoomEnterResultInfo implements Parcelable {
    public String LiveUrl;
    public boolean IsRelation;
    public boolean IsSpeakBan;
    public long SpeakBanTime;
    public LiveUserInfo LiveUser;
    public List<RoomUserInfo> UserList;
    public List<RoomUserInfo> VirtualUserList;

    public LiveRoomEnterResultInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LiveUrl);
        dest.writeByte(this.IsRelation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsSpeakBan ? (byte) 1 : (byte) 0);
        dest.writeLong(this.SpeakBanTime);
        // writeParcelable stores the class name before the data, so the reader passes
        // LiveUserInfo's class loader. A null LiveUser comes back as null.
        dest.writeParcelable(this.LiveUser, flags);
        dest.writeTypedList(this.UserList);
        dest.writeTypedList(this.VirtualUserList);
    }

    protected LiveRoomEnterResultInfo(Parcel in) {
        this.LiveUrl = in.readString();
        this.IsRelation = in.readByte() != 0;
        this.IsSpeakBan = in.readByte() != 0;
        this.SpeakBanTime = in.readLong();
        this.LiveUser = in.readParcelable(LiveUserInfo.class.getClassLoader());
        // Elements are built directly with RoomUserInfo.CREATOR, with no class name per element. A
        // null list written by writeTypedList reads back as null, not as an empty list.
        this.UserList = in.createTypedArrayList(RoomUserInfo.CREATOR);
        this.VirtualUserList = in.createTypedArrayList(RoomUserInfo.CREATOR);
    }

    public static final Creator<LiveRoomEnterResultInfo> CREATOR = new Creator<LiveRoomEnterResultInfo>() {
        @Override
        public LiveRoomEnterResultInfo createFromParcel(Parcel source) {
            return new LiveRoomEnterResultInfo(source);
        }

        @Override
        public LiveRoomEnterResultInfo[] newArray(int size) {
            return new LiveRoomEnterResultInfo[size];
        }
    };
}
