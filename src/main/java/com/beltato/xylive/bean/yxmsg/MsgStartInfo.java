/*
 * A base message with an R-prefixed id, name, URL string and level plus an account int, all
 * parcelled after the base fields.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgStartInfo extends MsgBaseInfo {


    /**
     * Ruid and RLevel are int fields, written with writeInt and read with readInt; the widths must
     * match in both methods.
     */
    public int Ruid;
    public String RUname;
    public String RUrl;
    public int RLevel;
    public int account;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // After the base fields the order is Ruid, RUname, RUrl, RLevel, account, and the
        // constructor reads them in this same order.
        dest.writeInt(this.Ruid);
        dest.writeString(this.RUname);
        dest.writeString(this.RUrl);
        dest.writeInt(this.RLevel);
        dest.writeInt(this.account);
    }

    public MsgStartInfo() {
    }

    protected MsgStartInfo(Parcel in) {
        super(in);
        this.Ruid = in.readInt();
        this.RUname = in.readString();
        this.RUrl = in.readString();
        this.RLevel = in.readInt();
        this.account = in.readInt();
    }

    public static final Parcelable.Creator<MsgStartInfo> CREATOR = new Parcelable.Creator<MsgStartInfo>() {
        @Override
        public MsgStartInfo createFromParcel(Parcel source) {
            return new MsgStartInfo(source);
        }

        @Override
        public MsgStartInfo[] newArray(int size) {
            return new MsgStartInfo[size];
        }
    };
}
