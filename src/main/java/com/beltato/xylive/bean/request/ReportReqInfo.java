/*
 * Holds a report about another user: the reporter's token and ID, the reported user's ID, a
 * numeric type and free text. These follow the base class's fields in the parcel. writeToParcel
 * and the Parcel constructor handle the same five fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class ReportReqInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public long ImpeachUserID;
    public long ImpeachType;
    public String ImpeachContent;

    public ReportReqInfo() {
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
        dest.writeLong(this.ImpeachUserID);
        // ImpeachType is a long, so it takes eight bytes in the parcel and must be read with
        // readLong to keep ImpeachContent aligned.
        dest.writeLong(this.ImpeachType);
        dest.writeString(this.ImpeachContent);
    }

    protected ReportReqInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.ImpeachUserID = in.readLong();
        this.ImpeachType = in.readLong();
        this.ImpeachContent = in.readString();
    }

    public static final Creator<ReportReqInfo> CREATOR = new Creator<ReportReqInfo>() {
        @Override
        public ReportReqInfo createFromParcel(Parcel source) {
            return new ReportReqInfo(source);
        }

        @Override
        public ReportReqInfo[] newArray(int size) {
            return new ReportReqInfo[size];
        }
    };
}
