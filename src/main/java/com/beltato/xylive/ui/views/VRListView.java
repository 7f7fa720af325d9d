/*
 * A list of VR live rooms backed by an IndexVRListAdapter and an IndexVRListPresenter. Unlike the
 * search list, it keeps no presenter field of its own: getIHttpPresenter builds a presenter, and
 * firstData and item clicks go through the inherited field mP. The click path casts mP to
 * IndexVRListPresenter, so it relies on mP holding that type. The load-state helper's empty view
 * and second listener both restart loading through firstData.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.presenter.IndexVRListPresenter;
import com.beltato.xylive.ui.adapter.IndexVRListAdapter;
import com.beltato.xylive.ui.inf.IBaseRecycleView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;
import com.beltato.xylive.widget.local.LoadStateViewFactory;
import com.beltato.xylive.widget.local.LocalLoadHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

public class VRListView extends DefaultRecyclerView implements IBaseRecycleView {
    private IndexVRListAdapter adapter;

    private BaseFragment fragment;

    public VRListView(Context context, BaseFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void initDataBeforView() {
        this.adapter = new IndexVRListAdapter(getContext());
        // The callback casts mP when a click happens, so mP must by then hold the presenter from
        // getIHttpPresenter.
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                ((IndexVRListPresenter) mP).onItemClick(position);
            }
        });
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        // Each call builds a new presenter; code in this class reaches a presenter only through
        // mP, never through this return value directly.
        return new IndexVRListPresenter(this);
    }

    @Override
    public void firstData() {
        // mP must already be set when firstData runs, or this call fails on null.
        this.mP.refreshLoad();
    }

    @Override
    protected void onAttachedToWindow() {
        // This only calls super; unlike SearchUserListView, no presenter register or unregister
        // happens on attach or detach.
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return adapter;
    }

    @Override
    public LocalLoadHelper getLocalLoadHelper() {

        // Same load-state layout as the search list: empty view and retry both call firstData.
        return new LocalLoadHelper(
                getContext(), mSwipeRefreshLayout,
                null,
                LoadStateViewFactory.getLoadEmptyLiveView(
                        getContext(),
                        mSwipeRefreshLayout,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                firstData();
                            }
                        }
                ),
                null,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstData();
                    }
                });
    }


    @Override
    public RxFragment getRecycleViewFragment() {
        // Returns the fragment given to the constructor.
        return fragment;
    }
}
