/*
 * Reports whether a live room is paused or playing by adding one boolean to the
 * GetUserInfoRequestInfo payload. The superclass handles its fields on the Parcel before IsPause
 * is appended as a single byte.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description 回传直播间的暂停播放状态
 */
public class LivePauseUpdateReqInfo extends GetUserInfoRequestInfo{
    /*
   String	AccessToken	是
    Long	UserID	是
    Long	LiveID	是
    Long	LiveUserID 是
    bool	IsPause	是  true 暂停播放 false 播放
    */
    public boolean IsPause;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // True is stored as byte 1 and false as 0, and the reader maps any nonzero byte back to
        // true.
        dest.writeByte(this.IsPause ? (byte) 1 : (byte) 0);
    }

    public LivePauseUpdateReqInfo() {
        super();
    }

    protected LivePauseUpdateReqInfo(Parcel in) {
        super(in);
        this.IsPause = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LivePauseUpdateReqInfo> CREATOR = new Parcelable.Creator<LivePauseUpdateReqInfo>() {
        @Override
        public LivePauseUpdateReqInfo createFromParcel(Parcel source) {
            return new LivePauseUpdateReqInfo(source);
        }

        @Override
        public LivePauseUpdateReqInfo[] newArray(int size) {
            return new LivePauseUpdateReqInfo[size];
        }
    };
}
