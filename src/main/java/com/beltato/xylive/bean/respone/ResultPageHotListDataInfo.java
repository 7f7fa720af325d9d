/*
 * Pairs an ad list with one generic page of data and its paging info, and moves all three through
 * a Parcel in the order ads, data, pages.
 */
package com.beltato.xylive.bean.respone;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.bean.PageInfo;

import java.util.List;

public class ResultPageHotListDataInfo<T> implements Parcelable {

    public List<AdInfo> AdList;

    public T List;
    public PageInfo Pages;

    protected ResultPageHotListDataInfo(Parcel in) {
        this.AdList = in.createTypedArrayList(AdInfo.CREATOR);
        // The generic List cannot be read by type here, so it travels inside a Bundle under the
        // key resultPageInfoData; this key must match the one used in writeToParcel.
        List = in.readBundle(getClass().getClassLoader()).getParcelable("resultPageInfoData");
        this.Pages = in.readParcelable(PageInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(AdList);
        Bundle bundle = new Bundle();
        // T must be Parcelable when this runs, or the cast throws ClassCastException; a null List
        // is stored as a null entry and read back as null.
        bundle.putParcelable("resultPageInfoData", (Parcelable) List);
        dest.writeBundle(bundle);
        dest.writeParcelable(this.Pages, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ResultPageHotListDataInfo> CREATOR = new Creator<ResultPageHotListDataInfo>() {
        @Override
        public ResultPageHotListDataInfo createFromParcel(Parcel in) {
            return new ResultPageHotListDataInfo(in);
        }

        @Override
        public ResultPageHotListDataInfo[] newArray(int size) {
            return new ResultPageHotListDataInfo[size];
        }
    };
}
