/*
 * Shows city search results in a three-column grid on top of DefaultRecyclerView. Unlike the other
 * list views here, the adapter is built once in initDataBeforView and the same instance is
 * returned on every getRecyclerViewAdapter call. The presenter is registered while the view is
 * attached to a window. Clicks forward positions to the presenter, and empty or failed loads retry
 * through firstData.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.presenter.IndexSearchCityListPresenter;
import com.beltato.xylive.tools.utils.ScreenUtil;
import com.beltato.xylive.ui.adapter.IndexSearchListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.recyclerview.GridItemDecoration;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.beltato.xylive.widget.local.LoadStateViewFactory;
import com.beltato.xylive.widget.local.LocalLoadHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

public class SearchCityListView extends DefaultRecyclerView implements IBaseRecycleView {


    /**
     * Built once and kept, so all getRecyclerViewAdapter calls return the same adapter.
     */
    private IndexSearchListAdapter adapter;
    private IndexSearchCityListPresenter presenter;
    private BaseFragment baseFragment;


    public SearchCityListView(Context context, BaseFragment baseFragment) {
        super(context);
        this.baseFragment = baseFragment;
    }

    @Override
    public void initDataBeforView() {
        adapter = new IndexSearchListAdapter(getContext());
        // The handler reads presenter only when a click happens, so assigning presenter after the
        // adapter is safe to do in this order.
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                presenter.onItemClick(position);
            }
        });
        presenter = new IndexSearchCityListPresenter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false);
        setDefaultLayoutManager(gridLayoutManager);
        // Spacing uses GridItemDecoration with a 4dp gap converted to pixels, not the
        // RecyclerViewItemDecoration of the other lists.
        setItemDecoration(new GridItemDecoration(getContext(), false, ScreenUtil.dip2px(getContext(), 4)));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unRegister on detach, so the presenter is only registered
        // while attached.
        presenter.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unRegister();
    }

    @Override
    public void firstData() {
        // Restarts the search list from the first page through the presenter.
        presenter.refreshLoad();
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        return presenter;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        // Returns the adapter from initDataBeforView, or null if that has not run yet.
        return adapter;
    }

    @Override
    public LocalLoadHelper getLocalLoadHelper() {
        // Empty and error states both retry through firstData, which restarts the load.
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
        // The host fragment is returned as an RxFragment for the base class's lifecycle binding.
        return baseFragment;
    }

}
