/*
 * Parcelable share configuration: a title, a share duration, the reward given for each share, and
 * the content text.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 分享配置选项 */
public class ShareSettingInfo implements Parcelable {

    //分享标题
    public String ShareTitle;
    //分享时长
    public int ShareTime;
    //单次分享赠送星钻
    public int ShareReward;
    //分享内容
    public String ShareContent;

    public ShareSettingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is string, int, int, string, and the constructor must read it back the same
        // way. Swapping ShareTime and ShareReward on one side only would silently exchange the
        // duration and the reward.
        dest.writeString(this.ShareTitle);
        dest.writeInt(this.ShareTime);
        dest.writeInt(this.ShareReward);
        dest.writeString(this.ShareContent);
    }

    /**
     * Reads the fields in write order; a null title or content that was written comes back as
     * null.
     */
    protected ShareSettingInfo(Parcel in) {
        this.ShareTitle = in.readString();
        this.ShareTime = in.readInt();
        this.ShareReward = in.readInt();
        this.ShareContent = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild the share configuration from a Parcel.
     */
    public static final Parcelable.Creator<ShareSettingInfo> CREATOR = new Parcelable.Creator<ShareSettingInfo>() {
        @Override
        public ShareSettingInfo createFromParcel(Parcel source) {
            return new ShareSettingInfo(source);
        }

        @Override
        public ShareSettingInfo[] newArray(int size) {
            return new ShareSettingInfo[size];
        }
    };
}
