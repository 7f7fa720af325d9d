/*
 * Holds one generic page of data plus its paging info and parcels both. The generic part is
 * wrapped in a Bundle because its concrete type is not known in this class.
 */
package com.beltato.xylive.bean.respone;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.PageInfo;

public class ResultPageInfo<T> implements Parcelable{

    /**
     * 列表数据
     */
    public T List;
    /**
     * 分页信息
     */
    public PageInfo Pages;

    protected ResultPageInfo(Parcel in) {
        // Reads back the Bundle written in writeToParcel and takes the data out under the same
        // resultPageInfoT key. Pages must be read after it, matching the write order.
        List = in.readBundle(getClass().getClassLoader()).getParcelable("resultPageInfoT");
        this.Pages = in.readParcelable(PageInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("resultPageInfoT", (Parcelable) List);
        dest.writeBundle(bundle);
        dest.writeParcelable(Pages, flags);
    }

    public static final Creator<ResultPageInfo> CREATOR = new Creator<ResultPageInfo>() {
        @Override
        public ResultPageInfo createFromParcel(Parcel in) {
            return new ResultPageInfo(in);
        }

        @Override
        public ResultPageInfo[] newArray(int size) {
            return new ResultPageInfo[size];
        }
    };
}
