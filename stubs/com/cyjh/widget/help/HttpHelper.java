// Stand-in for the vendor library com.cyjh (not served): HttpHelper, the load-state controller of
// a view that loads its data.
package com.cyjh.widget.help;

import android.view.View;

import com.cyjh.widget.inf.ILoadData;

/**
 * Shows exactly one of the content, loading, failed and empty views of an ILoadHelper. The state
 * views are asked for once, the first time a state is shown. Once content has been shown, a later
 * start or failure keeps it on screen (a list that fails on its next page keeps the rows it has);
 * firstdata() starts over.
 */
public class HttpHelper {

    private final LoadViewHelper.ILoadHelper mLoadHelper;
    private final ILoadData mLoadData;
    private boolean mViewsMade;
    private View mContentView;
    private View mLoadingView;
    private View mFailedView;
    private View mEmptyView;
    private boolean mContentShown;

    public HttpHelper(LoadViewHelper.ILoadHelper helper, ILoadData loader) {
        this.mLoadHelper = helper;
        this.mLoadData = loader;
    }

    /**
     * Shows the loading view and asks for the first page.
     */
    public void firstdata() {
        mContentShown = false;
        onLoadStart();
        if (mLoadData != null) {
            mLoadData.loadData(1);
        }
    }

    public void onLoadStart() {
        if (!mContentShown) {
            show(views().mLoadingView);
        }
    }

    public void onLoadSuccess() {
        mContentShown = true;
        show(views().mContentView);
    }

    public void onLoadFailed() {
        if (!mContentShown) {
            show(views().mFailedView);
        }
    }

    public void onLoadEmpty() {
        mContentShown = false;
        show(views().mEmptyView);
    }

    private HttpHelper views() {
        if (!mViewsMade && mLoadHelper != null) {
            mViewsMade = true;
            mContentView = mLoadHelper.getContentView();
            mLoadingView = mLoadHelper.getLoadingView(mContentView);
            mFailedView = mLoadHelper.getLoadFailedView(mContentView);
            mEmptyView = mLoadHelper.getLoadEmptyView(mContentView);
        }
        return this;
    }

    private void show(View which) {
        setShown(mContentView, which);
        setShown(mLoadingView, which);
        setShown(mFailedView, which);
        setShown(mEmptyView, which);
    }

    private static void setShown(View v, View which) {
        if (v != null) {
            v.setVisibility(v == which ? View.VISIBLE : View.GONE);
        }
    }
}
