/*
 * A three-column grid of user search results, driven by an IndexSearchUserListPresenter.
 * initDataBeforView builds the adapter, the presenter and the grid layout, and item clicks are
 * passed to the presenter by position. The presenter is registered while the view is attached and
 * unregistered on detach, and firstData asks it for a refresh. The IBaseRecycleView getters hand
 * out the presenter, the adapter, a load-state helper and the owning fragment.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.presenter.IndexSearchUserListPresenter;
import com.beltato.xylive.tools.utils.ScreenUtil;
import com.beltato.xylive.ui.adapter.IndexSearchListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.recyclerview.RecyclerViewItemDecoration;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.beltato.xylive.widget.local.LoadStateViewFactory;
import com.beltato.xylive.widget.local.LocalLoadHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

public class SearchUserListView extends DefaultRecyclerView implements IBaseRecycleView {

    private IndexSearchListAdapter adapter;
    private IndexSearchUserListPresenter presenter;

    private BaseFragment baseFragment;

    /**
     * baseFragment is assigned only after super(context) returns, so it is still null while the
     * superclass constructor runs.
     */
    public SearchUserListView(Context context, BaseFragment baseFragment) {
        super(context);
        this.baseFragment = baseFragment;
    }

    /**
     * presenter is created here and used by onAttachedToWindow, firstData and getIHttpPresenter,
     * so this method must run before any of them or they act on null.
     */
    @Override
    public void initDataBeforView() {
        adapter = new IndexSearchListAdapter(getContext());
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // The click callback reads the presenter field at click time, which is why it can
                // be set up before the presenter exists.
                presenter.onItemClick(position);
            }
        });

        presenter = new IndexSearchUserListPresenter(this);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getContext(), 3,
                GridLayoutManager.VERTICAL, false);
        setDefaultLayoutManager(gridLayoutManager);

        // Spacing values of 4dp each are converted to pixels for the current screen, so gaps keep
        // the same physical size across densities.
        setItemDecoration(new RecyclerViewItemDecoration(
                2,
                "#ececec",
                ScreenUtil.dip2px(getContext(), 4),
                ScreenUtil.dip2px(getContext(), 4),
                ScreenUtil.dip2px(getContext(), 4)
        ));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unRegister in onDetachedFromWindow, so the presenter is
        // registered only while the list is on screen.
        presenter.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unRegister();
    }

    @Override
    public void firstData() {
        presenter.refreshLoad();
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        return presenter;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return adapter;
    }

    @Override
    public LocalLoadHelper getLocalLoadHelper() {
        // A new helper is built on each call, using mSwipeRefreshLayout as the content view whose place the
        // load-state views take.
        return new LocalLoadHelper(
                getContext(),
                mSwipeRefreshLayout,
                null,
                LoadStateViewFactory.getLoadEmptyLiveView(
                        getContext(),
                        mSwipeRefreshLayout,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the empty-state view retries the first load.
                                firstData();
                            }
                        }
                ),
                null,
                new OnClickListener() {
                    // The last listener also reloads through firstData, so both load-state actions
                    // restart from a fresh refresh.
                    @Override
                    public void onClick(View v) {
                        firstData();
                    }
                });
    }

    @Override
    public RxFragment getRecycleViewFragment() {
        // Returns the fragment given to the constructor; it is null if called during the
        // superclass constructor.
        return baseFragment;
    }
}
