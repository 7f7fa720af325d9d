/*
 * Two-column grid list whose data comes from an IndexFollowListPresenter. initDataBeforView
 * creates the presenter and sets the grid layout and spacing. Attaching the view to a window
 * registers the presenter, and detaching unregisters it. Item clicks, first loads and the
 * empty-state and error retries all go to the presenter, and the hosting fragment is returned as
 * the RxFragment this view reports to its base class.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.presenter.IndexFollowListPresenter;
import com.beltato.xylive.tools.utils.ScreenUtil;
import com.beltato.xylive.ui.adapter.IndexFollowListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.recyclerview.RecyclerViewItemDecoration;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.beltato.xylive.widget.local.LoadStateViewFactory;
import com.beltato.xylive.widget.local.LocalLoadHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

public class FollowListView extends DefaultRecyclerView implements IBaseRecycleView{

    private BaseFragment baseFragment;
    private IndexFollowListPresenter presenter;

    public FollowListView(Context context, BaseFragment baseFragment) {
        super(context);

        this.baseFragment=baseFragment;

    }

    @Override
    public void initDataBeforView() {
        // onAttachedToWindow, firstData and item clicks all dereference presenter, so they depend
        // on this method having run first.
        presenter=new IndexFollowListPresenter(this);
        setDefaultLayoutManager(new GridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL,false));
        // Item decoration for a two-column grid, using the color #ececec and three 4dp values
        // converted to pixels for the current screen.
        setItemDecoration(new RecyclerViewItemDecoration(2,"#ececec",
            ScreenUtil.dip2px(getContext(),4.0F),
            ScreenUtil.dip2px(getContext(),4.0F),
            ScreenUtil.dip2px(getContext(),4.0F)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unRegister();
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        return presenter;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        IndexFollowListAdapter adapter=new IndexFollowListAdapter(getContext());
        // The listener receives only the adapter position and forwards it to the presenter, which
        // decides what the tap does.
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                presenter.onItemClick(position);
            }
        });
        return adapter;
    }

    @Override
    public void firstData() {
        // A first load is a refresh load in the presenter, so the same call also serves the
        // empty-state and error retries below.
        presenter.refreshLoad();
    }

    @Override
    public LocalLoadHelper getLocalLoadHelper() {
        // Both the empty-state view and the error retry trigger a fresh load through firstData.
        return new LocalLoadHelper(getContext(),mSwipeRefreshLayout,null, LoadStateViewFactory.getLoadEmptyFollowLiverView(getContext(), mSwipeRefreshLayout, new OnClickListener() {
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
        // The fragment passed to the constructor, returned as the RxFragment this view reports to
        // its base class.
        return baseFragment;
    }
}
