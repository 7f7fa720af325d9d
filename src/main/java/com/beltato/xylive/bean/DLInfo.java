/*
 * Parcelable holder for a DNS service link type together with a suggested list and a backup list
 * of strings, written and read back in the same order.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DLInfo implements Parcelable {

    //DNS服务链接类型
    public String type;
    //建议参数
    public List<String> sug;
    //备用参数
    public List<String> bak;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // A null list is written as null, and createStringArrayList gives null for it on reading,
        // so a missing list stays null after the round trip.
        dest.writeStringList(this.sug);
        dest.writeStringList(this.bak);
    }

    public DLInfo() {
    }

    protected DLInfo(Parcel in) {
        this.type = in.readString();
        this.sug = in.createStringArrayList();
        this.bak = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild DLInfo objects from a Parcel, for
     * example when they are passed in Intent extras.
     */
    public static final Parcelable.Creator<DLInfo> CREATOR = new Parcelable.Creator<DLInfo>() {
        @Override
        public DLInfo createFromParcel(Parcel source) {
            return new DLInfo(source);
        }

        @Override
        public DLInfo[] newArray(int size) {
            return new DLInfo[size];
        }
    };
}
