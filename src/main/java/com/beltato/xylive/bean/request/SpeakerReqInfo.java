/*
 * Carries a message request with a sender token and ID, a live ID, a live user ID, a numeric type
 * and the text. These go through a Parcel after the base class's fields. Both parcel methods list
 * the six fields in one order, and CREATOR builds instances through the Parcel constructor.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class SpeakerReqInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public long LiveID;
    public long LiveUserID;
    public long SpeakerType;
    public String SpeakerContent;


    public SpeakerReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeLong(this.LiveID);
        dest.writeLong(this.LiveUserID);
        // SpeakerType is parcelled as a long here, while LiveSpeakResultInfo parcels its
        // SpeakerType as an int, so the two differ in width.
        dest.writeLong(this.SpeakerType);
        dest.writeString(this.SpeakerContent);
    }

    protected SpeakerReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.LiveID = in.readLong();
        this.LiveUserID = in.readLong();
        this.SpeakerType = in.readLong();
        this.SpeakerContent = in.readString();
    }

    public static final Creator<SpeakerReqInfo> CREATOR = new Creator<SpeakerReqInfo>() {
        @Override
        public SpeakerReqInfo createFromParcel(Parcel source) {
            return new SpeakerReqInfo(source);
        }

        @Override
        public SpeakerReqInfo[] newArray(int size) {
            return new SpeakerReqInfo[size];
        }
    };
}
