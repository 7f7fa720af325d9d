/*
 * A gift or prize message made of the base message fields plus gift name, counts and amounts,
 * prize data and the recipient-side Ru fields. Both directions use one fixed field order that
 * differs from the declaration order, so the sequence of writes, not the list of fields, defines
 * the format.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgGiftInfo extends MsgBaseInfo {
    //0=不是中奖(直接送礼物) 1=中奖
    public int Msgtype;
    /**
     * 礼物名称
     */
    public String Gift;
    /**
     * 礼物数量
     */
    public long Count;
    /**
     * 消耗香币
     */
    public long Xm;
    /**
     * 礼物地址
     */
    public String GiftUrl;
    /**
     * 礼物价格
     */
    public long Xx;
    /**
     * 奖项香币
     */
    public long Axm;
    /**
     * 奖项箱号
     */
    public long Aml;
    /**
     * 礼物出冠id
     */
    public int Atop;
    /**
     * 奖品名称
     */
    public String Prize;

    /**
     * 中奖用户id
     */
    public long Ruid;
    /**
     * 中奖用户等级
     */
    public long Rul;
    /**
     * 中奖用户名称
     */
    public String Runame;
    /**
     * 中奖用户头像
     */
    public String Rurl;
    /**
     * 中奖用户贵宾等级
     */
    public int Rlevel;
    /**
     * 礼物特效(赠送礼物类型)
     */
    public int GiftEt;

    public MsgGiftInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base fields the order is Gift, Count, Xm, GiftUrl, Xx, Axm, Aml, Atop, Prize,
        // Msgtype, GiftEt, then Ruid, Rul, Runame, Rurl and Rlevel. Msgtype sits tenth here even
        // though it is declared first.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Gift);
        dest.writeLong(this.Count);
        dest.writeLong(this.Xm);
        dest.writeString(this.GiftUrl);
        dest.writeLong(this.Xx);
        dest.writeLong(this.Axm);
        dest.writeLong(this.Aml);
        // Atop, Msgtype, GiftEt and Rlevel are ints while the other numbers are longs. The
        // matching readInt and readLong calls must keep these widths, or the stream goes out of
        // step.
        dest.writeInt(this.Atop);
        dest.writeString(this.Prize);
        dest.writeInt(this.Msgtype);
        dest.writeInt(this.GiftEt);
        dest.writeLong(this.Ruid);
        dest.writeLong(this.Rul);
        dest.writeString(this.Runame);
        dest.writeString(this.Rurl);
        dest.writeInt(this.Rlevel);
    }

    /**
     * Mirrors writeToParcel line for line, so a new field must go at the same position in both
     * methods.
     */
    protected MsgGiftInfo(Parcel in) {
        super(in);
        this.Gift = in.readString();
        this.Count = in.readLong();
        this.Xm = in.readLong();
        this.GiftUrl = in.readString();
        this.Xx = in.readLong();
        this.Axm = in.readLong();
        this.Aml = in.readLong();
        this.Atop = in.readInt();
        this.Prize = in.readString();
        this.Msgtype = in.readInt();
        this.GiftEt = in.readInt();
        this.Ruid = in.readLong();
        this.Rul = in.readLong();
        this.Runame = in.readString();
        this.Rurl = in.readString();
        this.Rlevel = in.readInt();
    }

    public static final Parcelable.Creator<MsgGiftInfo> CREATOR = new Parcelable.Creator<MsgGiftInfo>() {
        @Override
        public MsgGiftInfo createFromParcel(Parcel source) {
            return new MsgGiftInfo(source);
        }

        @Override
        public MsgGiftInfo[] newArray(int size) {
            return new MsgGiftInfo[size];
        }
    };
}
