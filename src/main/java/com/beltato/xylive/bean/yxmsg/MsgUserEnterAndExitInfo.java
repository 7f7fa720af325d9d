/*
 * Extends the base message with a user type int, a join time string and one long value, and makes
 * the whole object Parcelable. writeToParcel writes the base fields first and then these three,
 * and the Parcel constructor reads them back in that same order.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgUserEnterAndExitInfo extends MsgBaseInfo {

    public int UserType;//用户类型
    public String Jointime;
    public long Xx;

    /**
     * Public no-argument constructor for building a message by hand; the fields start as 0, null
     * and 0.
     */
    public MsgUserEnterAndExitInfo() {
    }


    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel hands off to the
     * protected Parcel constructor, and newArray returns an all-null array of the requested size.
     */
    public static final Parcelable.Creator<MsgUserEnterAndExitInfo> CREATOR = new Parcelable.Creator<MsgUserEnterAndExitInfo>() {
        @Override
        public MsgUserEnterAndExitInfo createFromParcel(Parcel source) {
            return new MsgUserEnterAndExitInfo(source);
        }

        @Override
        public MsgUserEnterAndExitInfo[] newArray(int size) {
            return new MsgUserEnterAndExitInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because the Parcel constructor calls super(in)
        // before reading its own three fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.UserType);
        dest.writeString(this.Jointime);
        dest.writeLong(this.Xx);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, String, long. If one side gains, loses
     * or reorders a field, every later read takes the wrong bytes.
     */
    protected MsgUserEnterAndExitInfo(Parcel in) {
        super(in);
        this.UserType = in.readInt();
        this.Jointime = in.readString();
        this.Xx = in.readLong();
    }
}
