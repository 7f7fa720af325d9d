/*
 * Response to speaking in a room: a message ID, type and star ints, and a nested MsgTrumpetInfo
 * message. The Parcel constructor reads the fields in the order writeToParcel writes them, and
 * CREATOR builds instances through it.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;

public class LiveSpeakResultInfo implements Parcelable {

    public String MsgID;
    public int SpeakerType;
    public int SpeakerStar;
    public MsgTrumpetInfo Message;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.MsgID);
        dest.writeInt(this.SpeakerType);
        dest.writeInt(this.SpeakerStar);
        // Message goes last as a nested Parcelable together with its class name and is read back
        // with MsgTrumpetInfo's class loader. A null Message comes back as null.
        dest.writeParcelable(this.Message, flags);
    }

    public LiveSpeakResultInfo() {
    }

    protected LiveSpeakResultInfo(Parcel in) {
        this.MsgID = in.readString();
        this.SpeakerType = in.readInt();
        this.SpeakerStar = in.readInt();
        this.Message = in.readParcelable(MsgTrumpetInfo.class.getClassLoader());
    }

    public static final Creator<LiveSpeakResultInfo> CREATOR = new Creator<LiveSpeakResultInfo>() {
        @Override
        public LiveSpeakResultInfo createFromParcel(Parcel source) {
            return new LiveSpeakResultInfo(source);
        }

        @Override
        public LiveSpeakResultInfo[] newArray(int size) {
            return new LiveSpeakResultInfo[size];
        }
    };
}
