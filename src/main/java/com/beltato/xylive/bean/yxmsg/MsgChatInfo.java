/*
 * A chat message made of the base message fields plus chatType, a Jointime string and UserType,
 * which are parcelled after the base fields.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgChatInfo extends MsgBaseInfo {
    //2-座驾 1-普通
    public int chatType;
    public String Jointime;
    //房间管理 普通
    public int UserType;

    public MsgChatInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the constructor reads them first through super(in). The
        // three writes below must stay after this call and in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.chatType);
        dest.writeString(this.Jointime);
        dest.writeInt(this.UserType);
    }

    protected MsgChatInfo(Parcel in) {
        super(in);
        this.chatType = in.readInt();
        this.Jointime = in.readString();
        this.UserType = in.readInt();
    }

    public static final Parcelable.Creator<MsgChatInfo> CREATOR = new Parcelable.Creator<MsgChatInfo>() {
        @Override
        public MsgChatInfo createFromParcel(Parcel source) {
            return new MsgChatInfo(source);
        }

        @Override
        public MsgChatInfo[] newArray(int size) {
            return new MsgChatInfo[size];
        }
    };
}
