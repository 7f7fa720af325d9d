/*
 * Describes a welcome advertisement: its media URL, play time and jump target. It copies itself
 * through a Parcel by alternating int and string writes, which the Parcel constructor reads back
 * in the same sequence.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WelcomeAdInfo implements Parcelable{

    public int AdType;
    public String AdUrl;
    public int PlayTime;
    public String JumpUrl;
    public int JumpType;
    public String JumpTitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AdType);
        // Parcel.writeString accepts null, and readString then returns null, so unset URL and
        // title fields come back as null after the round trip.
        dest.writeString(this.AdUrl);
        dest.writeInt(this.PlayTime);
        dest.writeString(this.JumpUrl);
        dest.writeInt(this.JumpType);
        dest.writeString(this.JumpTitle);
    }

    public WelcomeAdInfo() {
    }

    /**
     * Reads int, string, int, string, int, string, which mirrors writeToParcel exactly.
     */
    protected WelcomeAdInfo(Parcel in) {
        this.AdType = in.readInt();
        this.AdUrl = in.readString();
        this.PlayTime = in.readInt();
        this.JumpUrl = in.readString();
        this.JumpType = in.readInt();
        this.JumpTitle = in.readString();
    }

    public static final Parcelable.Creator<WelcomeAdInfo> CREATOR = new Parcelable.Creator<WelcomeAdInfo>() {
        @Override
        public WelcomeAdInfo createFromParcel(Parcel source) {
            return new WelcomeAdInfo(source);
        }

        @Override
        public WelcomeAdInfo[] newArray(int size) {
            return new WelcomeAdInfo[size];
        }
    };
}
