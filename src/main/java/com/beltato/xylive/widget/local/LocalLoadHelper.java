/*
 * Supplies the loading, failed and empty views that LoadViewHelper swaps in for a content view. It
 * works in one of two modes. In delegate mode every call goes to another ILoadHelper. Otherwise
 * each getter returns a view passed to the constructor, or, when none was given and a content view
 * exists, a default built by LoadStateViewFactory. The click listener, wrapped or not, is attached
 * only to the default failed and empty views.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.view.View;

import com.cyjh.widget.help.LoadViewHelper;

public class LocalLoadHelper implements LoadViewHelper.ILoadHelper {
    protected View mContentView;
    protected Context mContext;
    /**
     * Caller-supplied state views; when null, a factory default is built on each request.
     */
    private View mLoading;
    protected View.OnClickListener mOnClick;
    private View mLoadEmptyView;
    private View mLoadFailedView;

    /**
     * Set only by the delegate constructor; when non-null it overrides every stored view.
     */
    private LoadViewHelper.ILoadHelper mLoadHelper;

    public LocalLoadHelper(Context context, View v, View.OnClickListener onClickListener) {
        mContentView = v;
        mContext = context;
        // The wrapper returns null for a null listener, so the factory's failed view then gets no
        // click handler.
        mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, onClickListener);
    }

    /**
     * 构建方法
     *
     * @param context         上下文
     * @param v               要替换显示加载状态的view
     * @param onClickListener 点击事件
     * @param isWrapper       是否需要对点击事件装饰 true需要装饰false不需要
     */
    public LocalLoadHelper(Context context, View v, View.OnClickListener onClickListener, boolean isWrapper) {
        mContentView = v;
        mContext = context;
        if (isWrapper) {
            mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, onClickListener);
        } else {
            mOnClick = onClickListener;
        }
    }

    /**
     * In delegate mode every getter forwards to mLoadHelper, and mContentView is filled in from
     * it lazily.
     */
    public LocalLoadHelper(Context context, LoadViewHelper.ILoadHelper loadHelper) {
        this.mContext = context;
        this.mLoadHelper = loadHelper;
    }

    public LocalLoadHelper(Context context, View contentView, View loading, View loadEmptyView, View loadFailedView, View.OnClickListener onClickListener) {
        mContentView = contentView;
        mContext = context;
        mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, onClickListener);
        mLoading = loading;
        mLoadEmptyView = loadEmptyView;
        mLoadFailedView = loadFailedView;
    }

    public LocalLoadHelper(Context context, View contentView, View loading, View loadEmptyView, View loadFailedView, View.OnClickListener onClickListener, boolean isWrapper) {
        this.mContentView = contentView;
        this.mContext = context;
        if (isWrapper) {
            this.mOnClick = OnClickListenerWrapper.getLoadViewOnClick(context, onClickListener);
        } else {
            this.mOnClick = onClickListener;
        }
        this.mLoading = loading;
        this.mLoadEmptyView = loadEmptyView;
        this.mLoadFailedView = loadFailedView;
    }

    @Override
    public View getContentView() {
        if (mLoadHelper != null) {
            // The delegate's content view is copied into mContentView each call, so the field
            // follows the delegate rather than keeping a value of its own.
            mContentView = mLoadHelper.getContentView();
        }
        return mContentView;
    }

    @Override
    public View getLoadingView(View contentView) {
        // Resolution order: delegate, supplied view, null when no content view was stored, else a
        // new factory view. The null check reads mContentView, but the contentView argument
        // decides which parent the default is attached to.
        return mLoadHelper != null ? mLoadHelper.getLoadingView(contentView) :
                mLoading != null ? mLoading : (mContentView == null ? null :
                        LoadStateViewFactory.getLoadDefaultLoadingView(mContext,
                                contentView));
    }

    @Override
    public View getLoadFailedView(View contentView) {
        // Same resolution order as getLoadingView; the default failed view receives mOnClick so a
        // tap can retry.
        return mLoadHelper != null ? mLoadHelper.getLoadFailedView(contentView) :
                mLoadFailedView != null ? mLoadFailedView : (mContentView == null ? null :
                        LoadStateViewFactory.getLoadDefaultFailedView(mContext,
                                contentView, mOnClick));

    }

    @Override
    public View getLoadEmptyView(View contentView) {
        // Same order again; the default empty view gets mOnClick even when it is null.
        return mLoadHelper != null ? mLoadHelper.getLoadEmptyView(contentView) :
                mLoadEmptyView != null ? mLoadEmptyView : (mContentView == null ? null :
                        LoadStateViewFactory.getLoadDefaultEmptyView(mContext,
                                contentView, mOnClick));
    }
}
