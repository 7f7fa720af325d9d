/*
 * Describes an available app update: its name, version values, download location, size, update
 * type and notes. It parcels its seven fields in declaration order. Only the protected Parcel
 * constructor is declared, so outside this package and its subclasses the way to get an instance
 * is CREATOR.createFromParcel.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 更新版本返回对象
 */
public class UpdateVersionResultInfo implements Parcelable {
    /**
     * 应用名称
     */
    public String AppName;
    /**
     * 应用版本标志
     */
    public int AppVersion;
    /**
     * 应用版本号
     */
    public String AppVersionCode;
    /**
     * 应用下载地址
     */
    public String AppUrl;
    /**
     * 应用大小 M
     */
    public String AppSize;
    /**
     * 更新类型（0 不更新；1提示更新；2强制更新）
     */
    public int UpdateType;
    /**
     * 更新内容
     */
    public String UpdateContent;

    /**
     * Reads the fields in the order writeToParcel writes them. UpdateType keeps whatever int was
     * written, including values outside the 0, 1 and 2 listed on the field.
     */
    protected UpdateVersionResultInfo(Parcel in) {
        this.AppName = in.readString();
        this.AppVersion = in.readInt();
        this.AppVersionCode = in.readString();
        this.AppUrl = in.readString();
        this.AppSize = in.readString();
        this.UpdateType = in.readInt();
        this.UpdateContent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AppName);
        dest.writeInt(this.AppVersion);
        dest.writeString(this.AppVersionCode);
        dest.writeString(this.AppUrl);
        dest.writeString(this.AppSize);
        dest.writeInt(this.UpdateType);
        dest.writeString(this.UpdateContent);
    }

    public static final Parcelable.Creator<UpdateVersionResultInfo> CREATOR = new Parcelable.Creator<UpdateVersionResultInfo>() {
        @Override
        public UpdateVersionResultInfo createFromParcel(Parcel source) {
            return new UpdateVersionResultInfo(source);
        }

        @Override
        public UpdateVersionResultInfo[] newArray(int size) {
            return new UpdateVersionResultInfo[size];
        }
    };
}
