/*
 * Parcelable description of a live-room gift: id, name, description, image, price, message type
 * and duration. Four ints and three strings are written and read in one fixed order, and CREATOR
 * rebuilds objects from a Parcel.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 直播间礼物信息 */
public class LiveGiftInfo implements Parcelable {

    //礼物ID
    public int GiftID;
    //礼物名称
    public String GiftName;
    //礼物描述
    public String GiftDescription;
    //礼物图片
    public String GiftImage;
    //礼物价格
    public int GiftPrice;
    //礼物消息类型
    public int GiftType;
    //礼物持续时间
    public int GiftEt;

    public LiveGiftInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: one int, three strings, then three ints. The constructor must read in this
        // order, or the price, type and duration values would be swapped without any error.
        dest.writeInt(this.GiftID);
        dest.writeString(this.GiftName);
        dest.writeString(this.GiftDescription);
        dest.writeString(this.GiftImage);
        dest.writeInt(this.GiftPrice);
        dest.writeInt(this.GiftType);
        dest.writeInt(this.GiftEt);
    }

    /**
     * Mirrors writeToParcel field by field; a null name, description or image that was written
     * comes back as null.
     */
    protected LiveGiftInfo(Parcel in) {
        this.GiftID = in.readInt();
        this.GiftName = in.readString();
        this.GiftDescription = in.readString();
        this.GiftImage = in.readString();
        this.GiftPrice = in.readInt();
        this.GiftType = in.readInt();
        this.GiftEt = in.readInt();
    }

    public static final Parcelable.Creator<LiveGiftInfo> CREATOR = new Parcelable.Creator<LiveGiftInfo>() {
        @Override
        public LiveGiftInfo createFromParcel(Parcel source) {
            return new LiveGiftInfo(source);
        }

        @Override
        public LiveGiftInfo[] newArray(int size) {
            return new LiveGiftInfo[size];
        }
    };
}
