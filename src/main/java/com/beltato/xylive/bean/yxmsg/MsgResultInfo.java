/*
 * A raw message envelope made of an int code, a string id and a string payload in data, parcelled
 * in that order. It does not extend MsgBaseInfo, so its stream holds just these three values.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgResultInfo implements Parcelable {

    public int msgcode;//6=广播 7=房间消息
    public String msgid;
    public String data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgcode);
        dest.writeString(this.msgid);
        dest.writeString(this.data);
    }

    public MsgResultInfo() {
    }

    protected MsgResultInfo(Parcel in) {
        // The read order mirrors writeToParcel; a null msgid or data is written and read back as
        // null.
        this.msgcode = in.readInt();
        this.msgid = in.readString();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<MsgResultInfo> CREATOR = new Parcelable.Creator<MsgResultInfo>() {
        @Override
        public MsgResultInfo createFromParcel(Parcel source) {
            return new MsgResultInfo(source);
        }

        @Override
        public MsgResultInfo[] newArray(int size) {
            return new MsgResultInfo[size];
        }
    };
}
