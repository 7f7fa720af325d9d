/*
 * Feedback request payload that adds token, user ID, message content and contact to the base
 * fields. It parcels these after the base fields by calling the superclass first on both write and
 * read.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackRequestInfo extends BaseRequestValueInfo {
    public String AccessToken;
    public long UserID;
    public String Content;
    public String Contact;

    protected FeedbackRequestInfo(Parcel in) {
        super(in);
        this.AccessToken = in.readString();
        this.UserID = in.readLong();
        this.Content = in.readString();
        this.Contact = in.readString();
    }

    public FeedbackRequestInfo() {
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written before these four, to match super(in) at the top of the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.AccessToken);
        dest.writeLong(this.UserID);
        dest.writeString(this.Content);
        dest.writeString(this.Contact);
    }

    public static final Parcelable.Creator<FeedbackRequestInfo> CREATOR = new Parcelable.Creator<FeedbackRequestInfo>() {
        @Override
        public FeedbackRequestInfo createFromParcel(Parcel source) {
            return new FeedbackRequestInfo(source);
        }

        @Override
        public FeedbackRequestInfo[] newArray(int size) {
            return new FeedbackRequestInfo[size];
        }
    };
}
