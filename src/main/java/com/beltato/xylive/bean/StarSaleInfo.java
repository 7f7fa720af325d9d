/*
 * Pairs a star count with a price and makes the pair parcelable by writing and reading two ints in
 * a fixed order.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StarSaleInfo implements Parcelable{

    public int Star;
    public int Price;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Star goes first and Price second, and the Parcel constructor must read them in this
        // order.
        dest.writeInt(this.Star);
        dest.writeInt(this.Price);
    }

    public StarSaleInfo() {
    }

    protected StarSaleInfo(Parcel in) {
        this.Star = in.readInt();
        this.Price = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StarSaleInfo> CREATOR = new Parcelable.Creator<StarSaleInfo>() {
        @Override
        public StarSaleInfo createFromParcel(Parcel source) {
            return new StarSaleInfo(source);
        }

        @Override
        public StarSaleInfo[] newArray(int size) {
            return new StarSaleInfo[size];
        }
    };
}
