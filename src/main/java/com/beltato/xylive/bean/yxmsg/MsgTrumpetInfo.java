/*
 * A message with no fields beyond MsgBaseInfo. It has its own CREATOR, so rebuilding from a Parcel
 * yields a MsgTrumpetInfo and not a MsgBaseInfo.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgTrumpetInfo extends MsgBaseInfo {

    public MsgTrumpetInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the base fields, which the Parcel constructor reads back through super(in).
        super.writeToParcel(dest, flags);
    }

    protected MsgTrumpetInfo(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<MsgTrumpetInfo> CREATOR = new Parcelable.Creator<MsgTrumpetInfo>() {
        @Override
        public MsgTrumpetInfo createFromParcel(Parcel source) {
            return new MsgTrumpetInfo(source);
        }

        @Override
        public MsgTrumpetInfo[] newArray(int size) {
            return new MsgTrumpetInfo[size];
        }
    };
}
