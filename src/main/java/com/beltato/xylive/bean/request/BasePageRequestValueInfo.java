package com.beltato.xylive.bean.request;

import android.os.Parcel;

import com.beltato.xylive.bean.PageInfo;

/**
 * 分页请求的基础参数
 * 在基础请求参数上累加页码和页大小
 */
public class BasePageRequestValueInfo extends BaseRequestValueInfo {

    //目标页数
    public int CurrentPage;
    //页大小
    public int PageSize = PageInfo.DEFAULT_SIZE;

    /**
     * PageSize starts at PageInfo.DEFAULT_SIZE; only the page is set here.
     */
    public BasePageRequestValueInfo(int CurrentPage) {
        super();
        this.CurrentPage = CurrentPage;
    }

    /**
     * Returns 0, since this object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The base fields are written first; subclasses append their own fields after PageSize.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.CurrentPage);
        dest.writeInt(this.PageSize);
    }

    /**
     * Reads CurrentPage and PageSize after the base fields, in the order writeToParcel writes them.
     */
    protected BasePageRequestValueInfo(Parcel in) {
        super(in);
        this.CurrentPage = in.readInt();
        this.PageSize = in.readInt();
    }
}
