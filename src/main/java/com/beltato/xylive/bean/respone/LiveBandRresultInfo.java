package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wire form is ActionUserID as a long, followed by ActionType as one byte, where 1 means true
 * and 0 means false.
 */
public class LiveBandRresultInfo implements Parcelable {
    public long ActionUserID;
    public boolean ActionType;

    public LiveBandRresultInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ActionUserID);
        dest.writeByte(this.ActionType ? (byte) 1 : (byte) 0);
    }

    /**
     * The long must be read before the byte, matching the order in which writeToParcel writes
     * them.
     */
    protected LiveBandRresultInfo(Parcel in) {
        this.ActionUserID = in.readLong();
        this.ActionType = in.readByte() != 0;
    }

    public static final Creator<LiveBandRresultInfo> CREATOR = new Creator<LiveBandRresultInfo>() {
        @Override
        public LiveBandRresultInfo createFromParcel(Parcel source) {
            return new LiveBandRresultInfo(source);
        }

        @Override
        public LiveBandRresultInfo[] newArray(int size) {
            return new LiveBandRresultInfo[size];
        }
    };
}
