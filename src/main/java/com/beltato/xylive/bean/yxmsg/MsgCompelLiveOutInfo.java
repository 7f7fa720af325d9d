/*
 * A base message that also carries a LiveRoomCloseResultInfo. The room object is parcelled after
 * the base fields and may be null.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;

public class MsgCompelLiveOutInfo extends MsgBaseInfo {

    public LiveRoomCloseResultInfo LiveRoom;

    public MsgCompelLiveOutInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.LiveRoom, flags);
    }

    protected MsgCompelLiveOutInfo(Parcel in) {
        super(in);
        // readParcelable uses the room class's loader to resolve the class name that
        // writeParcelable stored; a null room comes back as null.
        this.LiveRoom = in.readParcelable(LiveRoomCloseResultInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgCompelLiveOutInfo> CREATOR = new Parcelable.Creator<MsgCompelLiveOutInfo>() {
        @Override
        public MsgCompelLiveOutInfo createFromParcel(Parcel source) {
            return new MsgCompelLiveOutInfo(source);
        }

        @Override
        public MsgCompelLiveOutInfo[] newArray(int size) {
            return new MsgCompelLiveOutInfo[size];
        }
    };
}
