// Stand-in for the vendor library com.cyjh (not served): LoadRecyclerView, a RecyclerView with
// header and footer views and "load more" near the end of the list.
package com.cyjh.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.cyjh.widget.inf.ILoadViewState;
import com.cyjh.widget.recyclerview.inf.INextLoadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter given to setAdapter is shown between the header views and the footer views. Once
 * preparaLoad is called, the user's scrolling down to within preloadNum items of the end asks the
 * callback for the next page (a layout pass alone does not), and a footer row shows the load-more state (loading, no more, failed: tap to retry).
 * Without headers, footers or load-more the adapter is set as it is.
 */
public class LoadRecyclerView extends ItemClickRecyclerView implements ILoadViewState {

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_FAILED = 3;

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE + 100000;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 200000;

    private final List<View> mHeaders = new ArrayList<View>();
    private final List<View> mFooters = new ArrayList<View>();
    private TextView mLoadMoreView;
    private int mState = STATE_IDLE;
    private INextLoadCallBack mNextLoadCallBack;
    private int mPreloadNum;
    private Adapter mInnerAdapter;
    private WrapAdapter mWrapAdapter;

    public LoadRecyclerView(Context context) {
        super(context);
    }

    public LoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns on load-more: the callback is asked for the next page when the last shown item is
     * within preloadNum items of the end and no load is running or finished.
     */
    public void preparaLoad(INextLoadCallBack callBack, int preloadNum) {
        boolean first = mNextLoadCallBack == null;
        this.mNextLoadCallBack = callBack;
        this.mPreloadNum = Math.max(0, preloadNum);
        if (first) {
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkLoadNext();
                    }
                }
            });
        }
        rewrap();
    }

    public void addHeaderView(View view) {
        if (view != null && !mHeaders.contains(view)) {
            mHeaders.add(view);
            rewrap();
        }
    }

    public void addFootView(View view) {
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(view);
            rewrap();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mInnerAdapter = adapter;
        mWrapAdapter = null;
        if (adapter != null && needsWrap()) {
            mWrapAdapter = new WrapAdapter(adapter);
            super.setAdapter(mWrapAdapter);
            applySpanLookup();
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanLookup();
    }

    private boolean needsWrap() {
        return !mHeaders.isEmpty() || !mFooters.isEmpty() || mNextLoadCallBack != null;
    }

    private void rewrap() {
        if (mInnerAdapter == null) {
            return;
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        } else {
            setAdapter(mInnerAdapter);
        }
    }

    // ----- load more -----

    private void checkLoadNext() {
        if (mNextLoadCallBack == null || mState != STATE_IDLE || mInnerAdapter == null
                || mInnerAdapter.getItemCount() == 0) {
            return;
        }
        int last = lastVisiblePosition();
        if (last == NO_POSITION) {
            return;
        }
        int lastItem = mHeaders.size() + mInnerAdapter.getItemCount() - 1;
        if (last >= lastItem - mPreloadNum) {
            startLoadNext();
        }
    }

    private int lastVisiblePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            int p = getChildAdapterPosition(getChildAt(i));
            if (p > last) {
                last = p;
            }
        }
        return last;
    }

    private void startLoadNext() {
        setState(STATE_LOADING);
        mNextLoadCallBack.loadNextPage();
    }

    private void setState(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mLoadMoreView != null) {
            bindLoadMoreView();
        }
        if (mWrapAdapter != null) {
            if (isComputingLayout()) {
                // a state change from inside a layout or scroll pass is shown right after it
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWrapAdapter != null) {
                            mWrapAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                mWrapAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadComplete() {
        setState(STATE_IDLE);
    }

    @Override
    public void onLoadNoMore() {
        setState(STATE_NO_MORE);
    }

    @Override
    public void onLoadMoreFailed() {
        setState(STATE_FAILED);
    }

    private boolean showsLoadMore() {
        return mNextLoadCallBack != null && mState != STATE_IDLE;
    }

    private TextView loadMoreView() {
        if (mLoadMoreView == null) {
            TextView tv = new TextView(getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mState == STATE_FAILED && mNextLoadCallBack != null) {
                        startLoadNext();
                    }
                }
            });
            mLoadMoreView = tv;
            bindLoadMoreView();
        }
        return mLoadMoreView;
    }

    private void bindLoadMoreView() {
        switch (mState) {
            case STATE_LOADING:
                mLoadMoreView.setText("正在加载…");
                break;
            case STATE_NO_MORE:
                mLoadMoreView.setText("没有更多了");
                break;
            case STATE_FAILED:
                mLoadMoreView.setText("加载失败，点击重试");
                break;
            default:
                mLoadMoreView.setText("");
                break;
        }
    }

    // ----- item clicks (positions exclude the header views) -----

    @Override
    boolean isItemView(View child) {
        int p = getChildAdapterPosition(child);
        if (mWrapAdapter == null || p == NO_POSITION) {
            return true;
        }
        return p >= mHeaders.size() && p < mHeaders.size() + mInnerAdapter.getItemCount();
    }

    @Override
    int itemPosition(int adapterPosition) {
        return mWrapAdapter == null ? adapterPosition : adapterPosition - mHeaders.size();
    }

    private void applySpanLookup() {
        LayoutManager lm = getLayoutManager();
        if (mWrapAdapter == null || !(lm instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) lm;
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        if (old instanceof WrapSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new WrapSpanLookup(grid, old));
    }

    private class WrapSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mGrid;
        private final GridLayoutManager.SpanSizeLookup mOld;

        WrapSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup old) {
            mGrid = grid;
            mOld = old;
        }

        @Override
        public int getSpanSize(int position) {
            if (mWrapAdapter == null) {
                return mOld.getSpanSize(position);
            }
            int inner = position - mHeaders.size();
            if (inner < 0 || inner >= mInnerAdapter.getItemCount()) {
                return mGrid.getSpanCount();
            }
            return mOld.getSpanSize(inner);
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Headers, then the inner adapter's items, then footers, then the load-more row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };
        private boolean mObserving;

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mInner.getItemCount() + mFooters.size() + (showsLoadMore() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int h = mHeaders.size();
            if (position < h) {
                return TYPE_HEADER_BASE + position;
            }
            int n = mInner.getItemCount();
            if (position < h + n) {
                return mInner.getItemViewType(position - h);
            }
            int f = position - h - n;
            if (f < mFooters.size()) {
                return TYPE_FOOTER_BASE + f;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                return new FixedHolder(detached(loadMoreView()));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
                return new FixedHolder(detached(mFooters.get(viewType - TYPE_FOOTER_BASE)));
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
                return new FixedHolder(detached(mHeaders.get(viewType - TYPE_HEADER_BASE)));
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        private View detached(View v) {
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup && parent != LoadRecyclerView.this) {
                ((ViewGroup) parent).removeView(v);
            }
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return v;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            mInner.onBindViewHolder(holder, position - mHeaders.size());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (holder instanceof FixedHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            if (!mObserving) {
                mInner.registerAdapterDataObserver(mObserver);
                mObserving = true;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            if (mObserving) {
                mInner.unregisterAdapterDataObserver(mObserver);
                mObserving = false;
            }
        }
    }
}
