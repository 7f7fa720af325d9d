/*
 * Holds the fields common to room messages, namely sender, room and live ids, a second party's id,
 * level and name, the message text and a numeric msgcode. It provides the Parcel support that
 * subclasses extend. Each subclass here calls super.writeToParcel or super(in) first and then
 * handles its own fields, so these twelve fields always sit at the front of the stream.
 */
package com.beltato.xylive.bean.yxmsg;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBaseInfo implements Parcelable {
    /**
     * 用户id
     */
    public long Uid;
    /**
     * 用户等级
     */
    public long Ul;
    /**
     * 用户名称
     */
    public String Uname;
    /**
     * 用户头像地址
     */
    public String Url;
    public int Level;
    /**
     * 消息内容
     */
    public String Msg;
    /**
     * 房间id
     */
    public long Rid;
    /**
     * 直播编号
     */
    public long Lid;
    /**
     * 明星id
     */
    public long Aid;
    /**
     * 明星等级
     */
    public long Al;
    /**
     * 明星名称
     */
    public String Aname;
    /**
     * 1=登录消息 2=退出消息
     * 3=送礼 4=中奖 5=弹幕
     * 6=购票 7=领票 8=明星上线
     * 11=用户下线无音频 12=主播下线无音频 13=后台下线无音频
     * 9=黑名单禁言剩余喊话次数
     * 10=发言禁言
     */
    public int msgcode;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is shared by every subclass. Changing it or inserting a field here shifts the
        // subclass fields that follow and breaks the reads of all of them.
        dest.writeLong(this.Uid);
        dest.writeLong(this.Ul);
        dest.writeString(this.Uname);
        dest.writeString(this.Url);
        dest.writeInt(this.Level);
        dest.writeString(this.Msg);
        dest.writeLong(this.Rid);
        dest.writeLong(this.Lid);
        dest.writeLong(this.Aid);
        dest.writeLong(this.Al);
        dest.writeString(this.Aname);
        dest.writeInt(this.msgcode);
    }

    public MsgBaseInfo() {
    }

    protected MsgBaseInfo(Parcel in) {
        // Must read in exactly the write order above. Subclass constructors rely on the Parcel
        // position being just past msgcode when super(in) returns.
        this.Uid = in.readLong();
        this.Ul = in.readLong();
        this.Uname = in.readString();
        this.Url = in.readString();
        this.Level = in.readInt();
        this.Msg = in.readString();
        this.Rid = in.readLong();
        this.Lid = in.readLong();
        this.Aid = in.readLong();
        this.Al = in.readLong();
        this.Aname = in.readString();
        this.msgcode = in.readInt();
    }

    public static final Parcelable.Creator<MsgBaseInfo> CREATOR = new Parcelable.Creator<MsgBaseInfo>() {
        @Override
        public MsgBaseInfo createFromParcel(Parcel source) {
            return new MsgBaseInfo(source);
        }

        @Override
        public MsgBaseInfo[] newArray(int size) {
            return new MsgBaseInfo[size];
        }
    };
}
