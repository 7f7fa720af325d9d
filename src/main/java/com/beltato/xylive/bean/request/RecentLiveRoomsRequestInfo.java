/*
 * Adds one string, LiveTime, to a paged request; it is written after the base class's data and
 * read after super(in).
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class RecentLiveRoomsRequestInfo extends BasePageRequestValueInfo {
    public String LiveTime;

    /**
     * LiveTime stays null until set.
     */
    public RecentLiveRoomsRequestInfo(int CurrentPage) {
        super(CurrentPage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.LiveTime);
    }

    protected RecentLiveRoomsRequestInfo(Parcel in) {
        super(in);
        this.LiveTime = in.readString();
    }
}
