/*
 * A search result page made of a HotCity string array, one generic page of data and paging info.
 * The three are parcelled in that order, with the generic part carried in a Bundle.
 */
package com.beltato.xylive.bean.respone;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.xylive.bean.PageInfo;

public class ResultPageSearchDataInfo<T> implements Parcelable {

    public String[] HotCity;

    public T List;
    public PageInfo Pages;

    protected ResultPageSearchDataInfo(Parcel in) {
        // A null HotCity array is written as a -1 length and read back as null.
        this.HotCity = in.createStringArray();
        List = in.readBundle(getClass().getClassLoader()).getParcelable("resultPageInfoData");
        this.Pages = in.readParcelable(PageInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeStringArray(HotCity);
        Bundle bundle = new Bundle();
        // Works only when T is Parcelable; the key here must equal the one read in the Parcel
        // constructor.
        bundle.putParcelable("resultPageInfoData", (Parcelable) List);
        dest.writeBundle(bundle);
        dest.writeParcelable(this.Pages, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ResultPageSearchDataInfo> CREATOR = new Creator<ResultPageSearchDataInfo>() {
        @Override
        public ResultPageSearchDataInfo createFromParcel(Parcel in) {
            return new ResultPageSearchDataInfo(in);
        }

        @Override
        public ResultPageSearchDataInfo[] newArray(int size) {
            return new ResultPageSearchDataInfo[size];
        }
    };
}
