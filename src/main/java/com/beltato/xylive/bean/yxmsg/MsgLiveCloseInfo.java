/*
 * A base message extended with a LiveRoomCloseResultInfo. It parcels the same way as
 * MsgCompelLiveOutInfo, with the base fields first and the room object last.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;

public class MsgLiveCloseInfo extends MsgBaseInfo {

    public LiveRoomCloseResultInfo LiveRoom;

    public MsgLiveCloseInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must come first because the constructor reads the base fields
        // through super(in) before the room object.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.LiveRoom, flags);
    }

    protected MsgLiveCloseInfo(Parcel in) {
        super(in);
        this.LiveRoom = in.readParcelable(LiveRoomCloseResultInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgLiveCloseInfo> CREATOR = new Parcelable.Creator<MsgLiveCloseInfo>() {
        @Override
        public MsgLiveCloseInfo createFromParcel(Parcel source) {
            return new MsgLiveCloseInfo(source);
        }

        @Override
        public MsgLiveCloseInfo[] newArray(int size) {
            return new MsgLiveCloseInfo[size];
        }
    };
}
