/*
 * Carries a user id and a star value through a Parcel. The long is written first and the int
 * second, and the Parcel constructor reads them back in that same order.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareLiveResultInfo implements Parcelable {

    public long UserID;
    public int UserStar;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.UserID);
        dest.writeInt(this.UserStar);
    }

    public ShareLiveResultInfo() {
    }

    protected ShareLiveResultInfo(Parcel in) {
        // Reads must mirror writeToParcel exactly, long then int; swapping them would misread both
        // values.
        this.UserID = in.readLong();
        this.UserStar = in.readInt();
    }

    public static final Parcelable.Creator<ShareLiveResultInfo> CREATOR = new Parcelable.Creator<ShareLiveResultInfo>() {
        @Override
        public ShareLiveResultInfo createFromParcel(Parcel source) {
            return new ShareLiveResultInfo(source);
        }

        @Override
        public ShareLiveResultInfo[] newArray(int size) {
            return new ShareLiveResultInfo[size];
        }
    };
}
