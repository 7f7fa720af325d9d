/*
 * Parcelable live configuration made of three ints: the push interval, the number of speaking
 * users taken on each room entry, and the charm refresh rate.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 直播配置选项 */
public class LiveSettingInfo implements Parcelable {

    //信息推送时间间隔
    public int CallbackTime;
    //单次进入房间的发言用户数（按进入房间的时间正序排列）
    public int UserCount;
    //刷新魅力值
    public int RefreshCharmRate;

    public LiveSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints in a fixed order, CallbackTime first. Since all three are ints, reordering
        // only one side would swap the settings with no error raised.
        dest.writeInt(this.CallbackTime);
        dest.writeInt(this.UserCount);
        dest.writeInt(this.RefreshCharmRate);
    }

    protected LiveSettingInfo(Parcel in) {
        this.CallbackTime = in.readInt();
        this.UserCount = in.readInt();
        this.RefreshCharmRate = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild the configuration when it is passed in a Parcel or
     * Intent.
     */
    public static final Parcelable.Creator<LiveSettingInfo> CREATOR = new Parcelable.Creator<LiveSettingInfo>() {
        @Override
        public LiveSettingInfo createFromParcel(Parcel source) {
            return new LiveSettingInfo(source);
        }

        @Override
        public LiveSettingInfo[] newArray(int size) {
            return new LiveSettingInfo[size];
        }
    };
}
