/*
 * Carries a single LiveUserID through a Parcel. It implements Parcelable directly instead of
 * extending BaseRequestValueInfo, so it has no device, version, channel or timestamp fields, and
 * its Parcel holds one long.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主播端获取当前直播间详情请求实体
 * long  LiveUserID       是    Long 主播用户标识

 */
public class LiveUserIdReqInfo implements Parcelable {
    public long LiveUserID;

    /**
     * super() here reaches Object, so no device lookups run.
     */
    public LiveUserIdReqInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.LiveUserID);
    }

    protected LiveUserIdReqInfo(Parcel in) {
        this.LiveUserID = in.readLong();
    }

    public static final Parcelable.Creator<LiveUserIdReqInfo> CREATOR = new Parcelable.Creator<LiveUserIdReqInfo>() {
        @Override
        public LiveUserIdReqInfo createFromParcel(Parcel source) {
            return new LiveUserIdReqInfo(source);
        }

        @Override
        public LiveUserIdReqInfo[] newArray(int size) {
            return new LiveUserIdReqInfo[size];
        }
    };
}
