package com.beltato.xylive.bean.request;

import android.os.Parcel;

/**
 * @description 搜索直播间的请求实体
 */
public class SearchLiveRoomRequestInfo extends BasePageRequestValueInfo {
    /*
    int     SearchType  是  1 用户/关键字 2 城市
    String  SearchKey   是
    */
    public int SearchType;
    public String SearchKey;

    /**
     * Only the page is set; SearchType and SearchKey are filled in afterwards.
     */
    public SearchLiveRoomRequestInfo(int CurrentPage) {
        super(CurrentPage);
    }

    /**
     * SearchType goes before SearchKey; the Parcel constructor depends on this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.SearchType);
        dest.writeString(this.SearchKey);
    }

    /**
     * Reads the base paging state first, then SearchType and SearchKey, in the order they are
     * written.
     */
    protected SearchLiveRoomRequestInfo(Parcel in) {
        super(in);
        this.SearchType = in.readInt();
        this.SearchKey = in.readString();
    }
}
