/*
 * Parcelable report option that pairs a numeric report type with its title, parceled as an int
 * followed by a string.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 举报配置选项 */
public class ImpeachSettingInfo implements Parcelable {

    //举报内容类型
    public int ImpeachType;
    //举报内容
    public String ImpeachTitle;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ImpeachType);
        dest.writeString(this.ImpeachTitle);
    }

    public ImpeachSettingInfo() {
    }

    /**
     * Reads the type and then the title, the same order writeToParcel uses; a null title that was
     * written comes back as null.
     */
    protected ImpeachSettingInfo(Parcel in) {
        this.ImpeachType = in.readInt();
        this.ImpeachTitle = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild report options from a Parcel, for example a list of
     * them passed between screens.
     */
    public static final Parcelable.Creator<ImpeachSettingInfo> CREATOR = new Parcelable.Creator<ImpeachSettingInfo>() {
        @Override
        public ImpeachSettingInfo createFromParcel(Parcel source) {
            return new ImpeachSettingInfo(source);
        }

        @Override
        public ImpeachSettingInfo[] newArray(int size) {
            return new ImpeachSettingInfo[size];
        }
    };
}
