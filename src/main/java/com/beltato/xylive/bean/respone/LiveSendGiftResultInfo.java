/*
 * Response to sending a gift, holding a gift message and a lottery message. Each is a nested
 * Parcelable that wraps a message ID and a MsgGiftInfo payload. The outer writer parcels the two
 * beans in order with writeParcelable, each bean writes its ID and then its payload, and every
 * Parcel constructor reads back in the matching order. Each nested type has its own CREATOR, which
 * readParcelable uses to rebuild it.
 */
package com.beltato.xylive.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;

public class LiveSendGiftResultInfo implements Parcelable {
    public GiftMessageBean GiftMessage;
    public LotteryMessageBean LotteryMessage;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each bean's class name, so the reader passes that bean's class
        // loader. Either bean may be null and is then read back as null.
        dest.writeParcelable(this.GiftMessage, flags);
        dest.writeParcelable(this.LotteryMessage, flags);
    }

    public LiveSendGiftResultInfo() {
    }

    protected LiveSendGiftResultInfo(Parcel in) {
        this.GiftMessage = in.readParcelable(GiftMessageBean.class.getClassLoader());
        this.LotteryMessage = in.readParcelable(LotteryMessageBean.class.getClassLoader());
    }

    /**
     * Gift part of the response: MsgID is written before Data, and the Parcel constructor reads
     * them in that order.
     */
    public static class GiftMessageBean implements Parcelable {
        public String MsgID;
        public MsgGiftInfo Data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.MsgID);
            dest.writeParcelable(this.Data, flags);
        }

        public GiftMessageBean() {
        }

        protected GiftMessageBean(Parcel in) {
            this.MsgID = in.readString();
            // The MsgGiftInfo class loader must be able to load the class name that
            // writeParcelable stored for Data.
            this.Data = in.readParcelable(MsgGiftInfo.class.getClassLoader());
        }

        public static final Creator<GiftMessageBean> CREATOR = new Creator<GiftMessageBean>() {
            @Override
            public GiftMessageBean createFromParcel(Parcel source) {
                return new GiftMessageBean(source);
            }

            @Override
            public GiftMessageBean[] newArray(int size) {
                return new GiftMessageBean[size];
            }
        };
    }

    /**
     * Lottery part, laid out like GiftMessageBean with a MsgGiftInfo payload, so the same field
     * order applies.
     */
    public static class LotteryMessageBean implements Parcelable {
        public String MsgID;
        public MsgGiftInfo Data;


        public LotteryMessageBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.MsgID);
            dest.writeParcelable(this.Data, flags);
        }

        protected LotteryMessageBean(Parcel in) {
            this.MsgID = in.readString();
            this.Data = in.readParcelable(MsgGiftInfo.class.getClassLoader());
        }

        public static final Creator<LotteryMessageBean> CREATOR = new Creator<LotteryMessageBean>() {
            @Override
            public LotteryMessageBean createFromParcel(Parcel source) {
                return new LotteryMessageBean(source);
            }

            @Override
            public LotteryMessageBean[] newArray(int size) {
                return new LotteryMessageBean[size];
            }
        };
    }

    public static final Parcelable.Creator<LiveSendGiftResultInfo> CREATOR = new Parcelable.Creator<LiveSendGiftResultInfo>() {
        @Override
        public LiveSendGiftResultInfo createFromParcel(Parcel source) {
            return new LiveSendGiftResultInfo(source);
        }

        @Override
        public LiveSendGiftResultInfo[] newArray(int size) {
            return new LiveSendGiftResultInfo[size];
        }
    };
}
