/*
 * Holds three integer speaker settings (type, price, length) and lets Android copy them through a
 * Parcel. writeToParcel and the Parcel constructor work as a pair, so their field order must stay
 * identical.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeakerSettingInfo implements Parcelable{

    public int SpeakerType;
    public int SpeakerPrice;
    public int SpeakerLength;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as three ints in a row. The Parcel constructor reads them back in this same
        // order, so reordering either side would swap values without any error.
        dest.writeInt(this.SpeakerType);
        dest.writeInt(this.SpeakerPrice);
        dest.writeInt(this.SpeakerLength);
    }

    public SpeakerSettingInfo() {
    }

    protected SpeakerSettingInfo(Parcel in) {
        this.SpeakerType = in.readInt();
        this.SpeakerPrice = in.readInt();
        this.SpeakerLength = in.readInt();
    }

    public static final Parcelable.Creator<SpeakerSettingInfo> CREATOR = new Parcelable.Creator<SpeakerSettingInfo>() {
        @Override
        public SpeakerSettingInfo createFromParcel(Parcel source) {
            return new SpeakerSettingInfo(source);
        }

        @Override
        public SpeakerSettingInfo[] newArray(int size) {
            return new SpeakerSettingInfo[size];
        }
    };
}
