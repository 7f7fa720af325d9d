/*
 * Parcelable record of a user's profile and counters, which the live-room classes extend with
 * their own fields. writeToParcel and the Parcel constructor must handle the same fourteen fields
 * in the same order, because a Parcel stores values without names. Subclasses call both methods
 * first and append their own fields after them.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 基础用户信息 */
public class BaseUserInfo implements Parcelable {
    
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
    //直播类型
    public int LiveType;

    public BaseUserInfo() {
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the Parcel layout, and the constructor must read it in exactly
        // this order. For example, swapping UserGender and UserPhoto on one side only would read a
        // string slot as an int and shift every later field.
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
        dest.writeInt(this.LiveType);
    }

    /**
     * Protected so that subclasses can read these base fields first through super(in) and then
     * continue reading their own fields from the same Parcel position.
     */
    protected BaseUserInfo(Parcel in) {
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
        this.LiveType = in.readInt();
    }

}
