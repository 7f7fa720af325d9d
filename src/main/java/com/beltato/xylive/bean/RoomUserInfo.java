package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间用户信息
 * 继承用户信息实体类
 * 累加直播间内用户字段
 */
public class RoomUserInfo extends BaseUserInfo {

    //进入直播间时间
    public String UserJoinTime;
    //用户类型 1 普通用户 2 虚拟用户
    public int UserType;
    //当前用户是否关注了该用户
    public boolean IsRelation;
    //该用户是否被禁言
    public boolean IsSpeakBan;

    public RoomUserInfo() {
    }

    /**
     * Two entries are the same room user when their UserID matches, so a user who enters again
     * replaces the old entry in the lists of LiveUserModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof, so an instance of a subclass never equals a
        // RoomUserInfo.
        if (o == null || getClass() != o.getClass()) return false;
        return UserID == ((RoomUserInfo) o).UserID;
    }

    @Override
    public int hashCode() {
        // Built only from UserID, as equals is, so equal users hash alike; the high 32 bits are
        // folded into the low ones.
        return (int) (UserID ^ (UserID >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the room fields in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(this.UserJoinTime);
        dest.writeInt(this.UserType);
        // Each boolean travels as one byte; the reader takes any nonzero byte as true.
        dest.writeByte(this.IsRelation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsSpeakBan ? (byte) 1 : (byte) 0);
    }

    /**
     * super(in) must run first to consume the BaseUserInfo fields before the room user fields are
     * read.
     */
    protected RoomUserInfo(Parcel in) {
        super(in);
        this.UserJoinTime = in.readString();
        this.UserType = in.readInt();
        this.IsRelation = in.readByte() != 0;
        this.IsSpeakBan = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RoomUserInfo> CREATOR = new Parcelable.Creator<RoomUserInfo>() {
        @Override
        public RoomUserInfo createFromParcel(Parcel source) {
            return new RoomUserInfo(source);
        }

        @Override
        public RoomUserInfo[] newArray(int size) {
            return new RoomUserInfo[size];
        }
    };
}
