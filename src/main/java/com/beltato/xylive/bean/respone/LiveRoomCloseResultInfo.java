/*
 * Response summarizing a closed live room: a time string plus popularity, charm and share counts
 * as ints. The writer and the Parcel constructor use the same order, string first, and CREATOR
 * builds instances through that constructor.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveRoomCloseResultInfo implements Parcelable {
    public String LiveTime;
    public int LivePopularity;
    public int LiveCharm;
    public int LiveShare;


    public LiveRoomCloseResultInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // LiveTime may be null; writeString records that, and readString returns null for it.
        dest.writeString(this.LiveTime);
        // These counts are ints here, whereas GetLiveDataResultInfo parcels its popularity and
        // charm as longs.
        dest.writeInt(this.LivePopularity);
        dest.writeInt(this.LiveCharm);
        dest.writeInt(this.LiveShare);
    }

    protected LiveRoomCloseResultInfo(Parcel in) {
        this.LiveTime = in.readString();
        this.LivePopularity = in.readInt();
        this.LiveCharm = in.readInt();
        this.LiveShare = in.readInt();
    }

    public static final Creator<LiveRoomCloseResultInfo> CREATOR = new Creator<LiveRoomCloseResultInfo>() {
        @Override
        public LiveRoomCloseResultInfo createFromParcel(Parcel source) {
            return new LiveRoomCloseResultInfo(source);
        }

        @Override
        public LiveRoomCloseResultInfo[] newArray(int size) {
            return new LiveRoomCloseResultInfo[size];
        }
    };
}
