/*
 * Response holding two IDs, a live ID and a live user ID, written as two longs. The Parcel
 * constructor, which CREATOR calls, reads them back in the same order.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class LivePauseUpdateResultInfo implements Parcelable {

    public long LiveID;
    public long LiveUserID;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each long takes eight bytes, so the data is sixteen bytes. Swapping the two reads would
        // exchange the IDs without any error.
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveUserID);
    }

    public LivePauseUpdateResultInfo() {
    }

    protected LivePauseUpdateResultInfo(Parcel in) {
        this.LiveID = in.readLong();
        this.LiveUserID = in.readLong();
    }

    public static final Creator<LivePauseUpdateResultInfo> CREATOR = new Creator<LivePauseUpdateResultInfo>() {
        @Override
        public LivePauseUpdateResultInfo createFromParcel(Parcel source) {
            return new LivePauseUpdateResultInfo(source);
        }

        @Override
        public LivePauseUpdateResultInfo[] newArray(int size) {
            return new LivePauseUpdateResultInfo[size];
        }
    };
}
