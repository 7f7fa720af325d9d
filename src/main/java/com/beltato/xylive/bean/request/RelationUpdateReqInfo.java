/*
 * Follow or unfollow request: base fields, the token, two user ids and the action flag, parcelled
 * in that order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

/**
 * @description 关注/取消关注的请求实体
 * ActionType true 关注 false 取消关注
 */
public class RelationUpdateReqInfo extends BaseRequestValueInfo {

    public String AccessToken;
    public long UserID;
    public long ActionUserID;
    /**
     * true follows and false unfollows, as the class comment says.
     */
    public boolean ActionType;
    public RelationUpdateReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.ActionUserID);
        // A boolean has no Parcel slot of its own here, so it is written as the byte 1 or 0.
        dest.writeByte(this.ActionType ? (byte) 1 : (byte) 0);
    }

    protected RelationUpdateReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.ActionUserID = in.readLong();
        // Any nonzero byte reads back as true.
        this.ActionType = in.readByte() != 0;
    }

    /**
     * Creator that rebuilds this request from a Parcel.
     */
    public static final Creator<RelationUpdateReqInfo> CREATOR = new Creator<RelationUpdateReqInfo>() {
        @Override
        public RelationUpdateReqInfo createFromParcel(Parcel source) {
            return new RelationUpdateReqInfo(source);
        }

        @Override
        public RelationUpdateReqInfo[] newArray(int size) {
            return new RelationUpdateReqInfo[size];
        }
    };
}
