/*
 * Parcelable user profile for editing. It has the same fields as BaseUserInfo except LiveType, but
 * declares them on its own instead of inheriting them. writeToParcel and the Parcel constructor
 * list the fields in one fixed order, and CREATOR lets Android rebuild an object from a Parcel.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 用户信息 */
public class EditUserInfo implements Parcelable {

    //用户ID
    public long UserID;
    //靓值
    public long UserLiang;
    //网易云信Token
    public String NeteaseToken;
    //用户名
    public String UserName;
    //个性签名
    public String UserSignature;
    //用户性别
    public int UserGender;
    //用户头像地址
    public String UserPhoto;
    //用户等级
    public int UserLevel;
    //魅力值
    public long UserCharm;
    //星钻
    public long UserStar;
    //星钻消耗
    public long UserStarSpend;
    //粉丝
    public long UserFans;
    //关注
    public long UserFavorites;

    public EditUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: two longs, three strings, the gender int, the photo string, the level int, then
        // five longs. The constructor below must read in this same order.
        dest.writeLong(this.UserID);
        dest.writeLong(this.UserLiang);
        dest.writeString(this.NeteaseToken);
        dest.writeString(this.UserName);
        dest.writeString(this.UserSignature);
        dest.writeInt(this.UserGender);
        dest.writeString(this.UserPhoto);
        dest.writeInt(this.UserLevel);
        dest.writeLong(this.UserCharm);
        dest.writeLong(this.UserStar);
        dest.writeLong(this.UserStarSpend);
        dest.writeLong(this.UserFans);
        dest.writeLong(this.UserFavorites);
    }

    /**
     * Reads each field in the order it was written. This layout matches the first thirteen fields
     * of BaseUserInfo, but nothing links the two classes, so a change to one is not carried over
     * to the other.
     */
    protected EditUserInfo(Parcel in) {
        this.UserID = in.readLong();
        this.UserLiang = in.readLong();
        this.NeteaseToken = in.readString();
        this.UserName = in.readString();
        this.UserSignature = in.readString();
        this.UserGender = in.readInt();
        this.UserPhoto = in.readString();
        this.UserLevel = in.readInt();
        this.UserCharm = in.readLong();
        this.UserStar = in.readLong();
        this.UserStarSpend = in.readLong();
        this.UserFans = in.readLong();
        this.UserFavorites = in.readLong();
    }

    /**
     * Used when unparceling to recreate EditUserInfo objects; newArray only allocates a typed
     * array whose slots are null.
     */
    public static final Parcelable.Creator<EditUserInfo> CREATOR = new Parcelable.Creator<EditUserInfo>() {
        @Override
        public EditUserInfo createFromParcel(Parcel source) {
            return new EditUserInfo(source);
        }

        @Override
        public EditUserInfo[] newArray(int size) {
            return new EditUserInfo[size];
        }
    };
}
