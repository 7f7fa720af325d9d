/*
 * Response carrying a live session's figures: two IDs, charm and popularity counters, a top value
 * and a live flag. It is a standalone Parcelable with no base class. writeToParcel and the Parcel
 * constructor cover the seven fields in one order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class GetLiveDataResultInfo implements Parcelable {
    public long LiveID;
    public long UserID;
    public long UserCharm;
    public long LivePopularity;
    public long LiveCharm;
    public int LiveTop;
    public boolean IsLive;


    public GetLiveDataResultInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.LiveID);
        dest.writeLong(this.UserID);
        dest.writeLong(this.UserCharm);
        dest.writeLong(this.LivePopularity);
        dest.writeLong(this.LiveCharm);
        // LiveTop is the only int among the numbers; reading it as a long would misalign IsLive.
        dest.writeInt(this.LiveTop);
        // IsLive is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.IsLive ? (byte) 1 : (byte) 0);
    }

    protected GetLiveDataResultInfo(Parcel in) {
        this.LiveID = in.readLong();
        this.UserID = in.readLong();
        this.UserCharm = in.readLong();
        this.LivePopularity = in.readLong();
        this.LiveCharm = in.readLong();
        this.LiveTop = in.readInt();
        this.IsLive = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GetLiveDataResultInfo> CREATOR = new Parcelable.Creator<GetLiveDataResultInfo>() {
        @Override
        public GetLiveDataResultInfo createFromParcel(Parcel source) {
            return new GetLiveDataResultInfo(source);
        }

        @Override
        public GetLiveDataResultInfo[] newArray(int size) {
            return new GetLiveDataResultInfo[size];
        }
    };
}
