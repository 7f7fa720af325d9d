/*
 * Carries one batch of preset data, namely ad lists, gifts, filter words and several setting
 * objects, and flattens it into an Android Parcel so it can move between components. writeToParcel
 * and the Parcel constructor walk the same eleven fields in the same order, and CREATOR is what
 * the framework calls to rebuild an instance from that stream. An instance built with the
 * no-argument constructor has every field null.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.bean.ImpeachSettingInfo;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.bean.LiveSettingInfo;
import com.beltato.xylive.bean.LoginSettingInfo;
import com.beltato.xylive.bean.ShareSettingInfo;
import com.beltato.xylive.bean.SpeakerSettingInfo;
import com.beltato.xylive.bean.StarSaleInfo;
import com.beltato.xylive.bean.WelcomeAdInfo;

import java.util.List;

public class PresetResultInfo implements Parcelable{

    /**
     * 启动轮播广告
     */
    public List<WelcomeAdInfo> WelcomeAd;
    /**
     * 广告轮播列表
     */
    public List<AdInfo> AdList;
    /**
     * 明星站内私信
     */
    public List<StarSaleInfo> StarSaleList;
    /**
     * 礼物集合|id 礼物名称 单价 头像 类型 特效 翻页次数 每箱个数 每包个数 是否连刷
     */
    public List<LiveGiftInfo> GiftList;
    /**
     * 敏感词列表
     */

    public List<String> FilterWords;
    /**
     * Single setting objects are written with writeParcelable, which stores the concrete class
     * name ahead of the data, so their reads need only a class loader; the list-type settings use
     * typed lists and need a CREATOR instead.
     */
    public LiveSettingInfo LiveSetting;
    public ShareSettingInfo ShareSetting;
    public List<ImpeachSettingInfo> ImpeachSetting;
    public List<SpeakerSettingInfo> SpeakerSetting;
    public PaySettingInfo PaySetting;
    public LoginSettingInfo LoginSetting;

    public PresetResultInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds no field names, so the order of these writes is the format. It must match
        // the reads in the Parcel constructor one for one, or every later field is read from the
        // wrong bytes.
        dest.writeTypedList(this.WelcomeAd);
        dest.writeTypedList(this.AdList);
        dest.writeTypedList(this.StarSaleList);
        dest.writeTypedList(this.GiftList);
        dest.writeStringList(this.FilterWords);
        dest.writeParcelable(this.LiveSetting, flags);
        dest.writeParcelable(this.ShareSetting, flags);
        dest.writeTypedList(this.ImpeachSetting);
        dest.writeTypedList(this.SpeakerSetting);
        dest.writeParcelable(this.PaySetting, flags);
        dest.writeParcelable(this.LoginSetting, flags);
    }

    protected PresetResultInfo(Parcel in) {
        // A null list was written as a -1 length and comes back as null, not as an empty list.
        this.WelcomeAd = in.createTypedArrayList(WelcomeAdInfo.CREATOR);
        this.AdList = in.createTypedArrayList(AdInfo.CREATOR);
        this.StarSaleList = in.createTypedArrayList(StarSaleInfo.CREATOR);
        this.GiftList = in.createTypedArrayList(LiveGiftInfo.CREATOR);
        this.FilterWords = in.createStringArrayList();
        // The class loader of the expected type lets the framework resolve the class name that
        // writeParcelable stored; a null object comes back as null.
        this.LiveSetting = in.readParcelable(LiveSettingInfo.class.getClassLoader());
        this.ShareSetting = in.readParcelable(ShareSettingInfo.class.getClassLoader());
        this.ImpeachSetting = in.createTypedArrayList(ImpeachSettingInfo.CREATOR);
        this.SpeakerSetting = in.createTypedArrayList(SpeakerSettingInfo.CREATOR);
        this.PaySetting = in.readParcelable(PaySettingInfo.class.getClassLoader());
        this.LoginSetting = in.readParcelable(LoginSettingInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PresetResultInfo> CREATOR = new Parcelable.Creator<PresetResultInfo>() {
        @Override
        public PresetResultInfo createFromParcel(Parcel source) {
            return new PresetResultInfo(source);
        }

        @Override
        public PresetResultInfo[] newArray(int size) {
            return new PresetResultInfo[size];
        }
    };
}
