/*
 * Parcelable flags that say which third-party login options to show: QQ, WeChat and Sina. Each
 * boolean is written as one byte, 1 or 0, and read back as true when the byte is nonzero.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginSettingInfo implements Parcelable {

    //是否显示QQ登陆
    public boolean IsOpenQQ;
    //是否显示WeChat登陆
    public boolean IsOpenWeChat;
    //是否显示Sina登陆
    public boolean IsOpenSina;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order QQ, WeChat, Sina must match the constructor; swapping two lines here alone
        // would show the wrong login buttons.
        dest.writeByte(this.IsOpenQQ ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOpenWeChat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.IsOpenSina ? (byte) 1 : (byte) 0);
    }

    public LoginSettingInfo() {
    }

    /**
     * Reads the three bytes in the order they were written; any nonzero value counts as enabled.
     */
    protected LoginSettingInfo(Parcel in) {
        this.IsOpenQQ = in.readByte() != 0;
        this.IsOpenWeChat = in.readByte() != 0;
        this.IsOpenSina = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild the login flags from a Parcel.
     */
    public static final Parcelable.Creator<LoginSettingInfo> CREATOR = new Parcelable.Creator<LoginSettingInfo>() {
        @Override
        public LoginSettingInfo createFromParcel(Parcel source) {
            return new LoginSettingInfo(source);
        }

        @Override
        public LoginSettingInfo[] newArray(int size) {
            return new LoginSettingInfo[size];
        }
    };
}
