/*
 * Shows nearby entries in a two-column grid on top of DefaultRecyclerView. initDataBeforView
 * creates the presenter and sets the layout and spacing. The base class then obtains the
 * presenter, adapter, load-state helper and host fragment through the IBaseRecycleView getters.
 * The presenter is registered while the view is attached to a window, and item clicks pass their
 * position to it.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.presenter.IndexNearbyListPresenter;
import com.beltato.xylive.tools.utils.ScreenUtil;
import com.beltato.xylive.ui.adapter.IndexNearbyListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.recyclerview.RecyclerViewItemDecoration;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.beltato.xylive.widget.local.LoadStateViewFactory;
import com.beltato.xylive.widget.local.LocalLoadHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

public class NearbyListView extends DefaultRecyclerView implements IBaseRecycleView {

    private IndexNearbyListPresenter presenter;
    private BaseFragment baseFragment;

    public NearbyListView(Context context, BaseFragment baseFragment) {
        super(context);
        this.baseFragment = baseFragment;
    }

    @Override
    public void initDataBeforView() {
        // The presenter is assigned here; onAttachedToWindow, firstData and the item click handler
        // all dereference it.
        presenter = new IndexNearbyListPresenter(this);
        setDefaultLayoutManager(new GridLayoutManager(getContext(), 2, OrientationHelper.VERTICAL, false));
        // The three 4dp spacing values are converted to pixels for the screen density.
        setItemDecoration(new RecyclerViewItemDecoration(2,
                "#ececec", ScreenUtil.dip2px(getContext(), 4),
                ScreenUtil.dip2px(getContext(), 4),
                ScreenUtil.dip2px(getContext(), 4)));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unRegister on detach, so the presenter is only registered
        // while the view is on screen.
        presenter.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unRegister();
    }

    @Override
    public void firstData() {
        // Loads from the start by asking the presenter to refresh.
        presenter.refreshLoad();
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        return this.presenter;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        // A new adapter is built on each call; its click handler passes the clicked position
        // straight to the presenter.
        IndexNearbyListAdapter adapter = new IndexNearbyListAdapter(getContext());
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                presenter.onItemClick(position);
            }
        });
        return adapter;
    }

    @Override
    public LocalLoadHelper getLocalLoadHelper() {
        // Both the empty view's tap and the retry listener call firstData, so either one simply
        // reloads from the start.
        return new LocalLoadHelper(getContext(), mSwipeRefreshLayout, null, LoadStateViewFactory.getLoadEmptyLiveView(getContext(), mSwipeRefreshLayout, new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstData();
            }
        }), null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                firstData();
            }
        });
    }

    @Override
    public RxFragment getRecycleViewFragment() {

        // The host fragment is returned as an RxFragment, whose lifecycle the base class can bind
        // loads to.
        return baseFragment;
    }
}
