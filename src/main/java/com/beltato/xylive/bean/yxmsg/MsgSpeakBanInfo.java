/*
 * A speech-ban message made of the base message fields plus a Countdown long, which is parcelled
 * after them.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgSpeakBanInfo extends MsgBaseInfo {
    /**
     * 禁言剩余时间
     */
    public long Countdown;

    public MsgSpeakBanInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so the constructor can read it only after super(in) has consumed every
        // base field.
        dest.writeLong(this.Countdown);
    }

    protected MsgSpeakBanInfo(Parcel in) {
        super(in);
        this.Countdown = in.readLong();
    }

    public static final Parcelable.Creator<MsgSpeakBanInfo> CREATOR = new Parcelable.Creator<MsgSpeakBanInfo>() {
        @Override
        public MsgSpeakBanInfo createFromParcel(Parcel source) {
            return new MsgSpeakBanInfo(source);
        }

        @Override
        public MsgSpeakBanInfo[] newArray(int size) {
            return new MsgSpeakBanInfo[size];
        }
    };
}
