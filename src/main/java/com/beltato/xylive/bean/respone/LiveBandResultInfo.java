/*
 * Response naming a user ID and a boolean action, parcelled as a long followed by one byte and
 * read back in that order.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveBandResultInfo implements Parcelable {
    public long ActionUserID;
    public boolean ActionType;

    public LiveBandResultInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ActionUserID);
        // True becomes byte 1 and false becomes byte 0. On reading, any nonzero byte gives true,
        // so 1 gives true and 0 gives false.
        dest.writeByte(this.ActionType ? (byte) 1 : (byte) 0);
    }

    protected LiveBandResultInfo(Parcel in) {
        this.ActionUserID = in.readLong();
        this.ActionType = in.readByte() != 0;
    }

    public static final Creator<LiveBandResultInfo> CREATOR = new Creator<LiveBandResultInfo>() {
        @Override
        public LiveBandResultInfo createFromParcel(Parcel source) {
            return new LiveBandResultInfo(source);
        }

        @Override
        public LiveBandResultInfo[] newArray(int size) {
            return new LiveBandResultInfo[size];
        }
    };
}
