package com.beltato.xylive.bean.request;

import android.os.Parcel;

/**
 * @description 获取关注直播间列表的请求实体
 */
public class SearchFollowRoomsRequestInfo extends BasePageRequestValueInfo {
    /*
    String  SearchKey   否
    Long    UserID      是
    */
    public String SearchKey;
    public long UserID;

    /**
     * Only the page is set; SearchKey is optional and may stay null.
     */
    public SearchFollowRoomsRequestInfo(int CurrentPage) {
        super(CurrentPage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SearchKey, then UserID, after the paging fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.SearchKey);
        dest.writeLong(this.UserID);
    }

    /**
     * SearchKey and UserID follow the base paging state, matching writeToParcel.
     */
    protected SearchFollowRoomsRequestInfo(Parcel in) {
        super(in);
        this.SearchKey = in.readString();
        this.UserID = in.readLong();
    }
}
