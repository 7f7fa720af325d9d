/*
 * Parcelable holder for one home-page banner ad, written and read field by field in one fixed
 * order.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页热门广告轮播信息
 * JumpType 0 不跳转 1 外部浏览器打开JumpUrl 2 内部网页打开JumpUrl 3 JumpUrl为直播间JSON
 */
public class AdInfo implements Parcelable {

    //广告图片地址
    public String AdUrl;
    //跳转地址
    public String JumpUrl;
    //跳转类型
    public int JumpType;
    //跳转标题
    public String JumpTitle;

    public AdInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: swapping JumpType and JumpTitle here would
        // make readInt read a string slot.
        dest.writeString(this.AdUrl);
        dest.writeString(this.JumpUrl);
        dest.writeInt(this.JumpType);
        dest.writeString(this.JumpTitle);
    }

    protected AdInfo(Parcel in) {
        this.AdUrl = in.readString();
        this.JumpUrl = in.readString();
        this.JumpType = in.readInt();
        this.JumpTitle = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild AdInfo objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
