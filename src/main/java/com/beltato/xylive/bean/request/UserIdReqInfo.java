/*
 * Wraps a single user ID as a Parcelable request.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class UserIdReqInfo extends BaseRequestValueInfo {
    public long UserID;


    public UserIdReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Neither this method nor the Parcel constructor touches the base class's data, so the
        // parcel holds only this one long and both sides stay in step.
        dest.writeLong(this.UserID);
    }

    protected UserIdReqInfo(Parcel in) {
        this.UserID = in.readLong();
    }

    public static final Creator<UserIdReqInfo> CREATOR = new Creator<UserIdReqInfo>() {
        @Override
        public UserIdReqInfo createFromParcel(Parcel source) {
            return new UserIdReqInfo(source);
        }

        @Override
        public UserIdReqInfo[] newArray(int size) {
            return new UserIdReqInfo[size];
        }
    };
}
