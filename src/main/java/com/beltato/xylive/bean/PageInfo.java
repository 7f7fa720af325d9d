/*
 * Parcelable paging data returned with list results: total page count, a last-page flag, the
 * current page, the page size and the total item count. It also offers a default page size of 10
 * for callers to use.
 */
package com.beltato.xylive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pager返回信息
 */
public class PageInfo implements Parcelable {

    /** 用于页面默认赋值 */
    public final static int DEFAULT_SIZE = 10;

    //分类总页数
    public int PageCount;
    //是否最后一页
    public boolean IsLastPage;
    //当前页
    public int CurrentPage;
    //当前页大小
    public int PageSize;
    //数据总数
    public int DataCount;

    /**
     * This is the only constructor declared; it reads four ints and the last-page byte in the same
     * order writeToParcel writes them.
     */
    protected PageInfo(Parcel in) {
        this.PageCount = in.readInt();
        this.IsLastPage = in.readByte() != 0;
        this.CurrentPage = in.readInt();
        this.PageSize = in.readInt();
        this.DataCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.PageCount);
        // The flag takes one byte; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (this.IsLastPage ? 1 : 0));
        dest.writeInt(this.CurrentPage);
        dest.writeInt(this.PageSize);
        dest.writeInt(this.DataCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

}
