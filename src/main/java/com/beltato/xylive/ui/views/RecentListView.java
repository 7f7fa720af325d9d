/*
 * Shows recent entries in a three-column grid on top of DefaultRecyclerView. The presenter is
 * created in initDataBeforView and reached by the base class through getIHttpPresenter. Each call
 * to getRecyclerViewAdapter builds an adapter that forwards item clicks to that presenter. Attach
 * handling and the load-state helper are left to DefaultRecyclerView.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.presenter.IndexRecentListPresenter;
import com.beltato.xylive.tools.utils.ScreenUtil;
import com.beltato.xylive.ui.adapter.IndexRecentListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.recyclerview.RecyclerViewItemDecoration;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.trello.rxlifecycle.components.support.RxFragment;

public class RecentListView extends DefaultRecyclerView implements IBaseRecycleView {

    private IndexRecentListPresenter presenter;
    private BaseFragment baseFragment;

    public RecentListView(Context context, BaseFragment baseFragment) {
        super(context);
        this.baseFragment = baseFragment;
    }

    @Override
    public void initDataBeforView() {
        // The presenter is assigned here; firstData and item clicks dereference it.
        presenter = new IndexRecentListPresenter(this);
        // Three columns per row; the 4dp spacing values are converted to pixels for the screen
        // density.
        setDefaultLayoutManager(new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false));
        setItemDecoration(new RecyclerViewItemDecoration(2,
                "#ececec", ScreenUtil.dip2px(getContext(), 4),
                ScreenUtil.dip2px(getContext(), 4),
                ScreenUtil.dip2px(getContext(), 4)));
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
        // A new adapter is built on each call, and a click passes its position to the presenter.
        IndexRecentListAdapter adapter = new IndexRecentListAdapter(getContext());
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                presenter.onItemClick(position);
            }
        });
        return adapter;
    }

    @Override
    public RxFragment getRecycleViewFragment() {
        // The host fragment is returned as an RxFragment for the base class's lifecycle binding.
        return baseFragment;
    }
}
