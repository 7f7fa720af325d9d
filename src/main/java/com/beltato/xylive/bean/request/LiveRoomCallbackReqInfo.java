/*
 * Callback payload for a live room, holding token, UserID and LiveID on top of the base fields.
 * Write and read both go through the superclass first, then handle token, UserID and LiveID in
 * that order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 直播间的callback实体
 */
public class LiveRoomCallbackReqInfo extends BaseRequestValueInfo{
    /*String	AccessToken	是
      Long	UserID	是
      Long	LiveID	是
      */
    public String AccessToken;
    public long UserID;
    public long LiveID;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come before these three so that super(in) in the Parcel constructor
        // reads them from the right position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveID);
    }

    /**
     * No-arg construction runs the base constructor, which fills the device, version, channel and
     * timestamp fields.
     */
    public LiveRoomCallbackReqInfo() {
        super();
    }

    protected LiveRoomCallbackReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveID = in.readLong();
    }

    public static final Parcelable.Creator<LiveRoomCallbackReqInfo> CREATOR = new Parcelable.Creator<LiveRoomCallbackReqInfo>() {
        @Override
        public LiveRoomCallbackReqInfo createFromParcel(Parcel source) {
            return new LiveRoomCallbackReqInfo(source);
        }

        @Override
        public LiveRoomCallbackReqInfo[] newArray(int size) {
            return new LiveRoomCallbackReqInfo[size];
        }
    };
}
