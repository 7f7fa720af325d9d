/*
 * Extends the paged request with a type code and search text, which are parcelled after the base
 * data and read back in the same order.
 */
package com.beltato.xylive.bean.request;

import android.os.Parcel;

public class NearbyLiveRoomsRequestInfo extends BasePageRequestValueInfo {

    public int NearbyType;
    public String SearchKey;

    /**
     * NearbyType starts at 0 and SearchKey at null until set.
     */
    public NearbyLiveRoomsRequestInfo(int CurrentPage) {
        super(CurrentPage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(NearbyType);
        dest.writeString(SearchKey);
    }

    protected NearbyLiveRoomsRequestInfo(Parcel in) {
        super(in);
        this.NearbyType = in.readInt();
        this.SearchKey = in.readString();
    }
}
