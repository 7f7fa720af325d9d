/*
 * Recycler list that records where it is scrolled: a scroll listener keeps the top child's adapter
 * position and pixel offset, and getPosArr together with getLinearLayoutManager lets callers read
 * that spot back. The presenter, held by the base class as mP, receives item clicks, first and
 * retry loads, and header show events from EventBus. Both the bus subscription and the presenter
 * are registered while the view is attached to a window and unregistered once it detaches.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.presenter.IndexHotListPresenter;
import com.beltato.xylive.ui.adapter.IndexHotListAdapter;
import com.beltato.xylive.ui.inf.IHotListView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.local.LoadStateViewFactory;
import com.beltato.xylive.widget.local.LocalDefaultRecyclerView;
import com.beltato.xylive.widget.local.LocalLoadHelper;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotListView extends LocalDefaultRecyclerView implements IHotListView{

    private BaseFragment baseFragment;
    private IndexHotListAdapter adapter;
    public int lastPosition;//当前第一个view的position
    public int lastOffset;//当前第一个view，相对于length=0的偏移量

    public HotListView(Context context, BaseFragment baseFragment) {
        super(context);
        this.baseFragment=baseFragment;
    }

    @Override
    public void initDataBeforView() {
        // The adapter is built once here and returned by getRecyclerViewAdapter. The click handler
        // casts mP to IndexHotListPresenter only when a tap happens.
        adapter=new IndexHotListAdapter(getContext());
        adapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                ((IndexHotListPresenter)mP).onItemClick(position);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerViewPosListener();
    }

    /**
     * Delivered on the main thread while this view is registered with the bus; the event's isShow
     * flag is passed to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeaderShow(Event.IndexAdEvent event){
        ((IndexHotListPresenter)mP).handleHeaderView(event.isShow);
    }

    private void initRecyclerViewPosListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager=mRecyclerView.getLayoutManager();
                // getChildAt(0) is the first child currently laid out, so its position is the
                // topmost visible item.
                View topView = manager.getChildAt(0);
                // the list may have no children yet
                if (topView == null) {
                    return;
                }
                // This is the child's top in the list's coordinates. With no top padding and 40 px
                // of the child scrolled above the list's top edge, it reads -40.
                lastOffset = topView.getTop();
                lastPosition = manager.getPosition(topView);
            }
        });
    }

    @Override
    public IHttpPresenter getIHttpPresenter()
    {
        // Each call builds a new IndexHotListPresenter bound to this view; the casts of mP in this
        // class expect this type.
        return new IndexHotListPresenter(this);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach means the bus holds this view only
        // while it is attached.
        EventBus.getDefault().register(this);
        ((IndexHotListPresenter)mP).register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((IndexHotListPresenter)mP).unRegister();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void firstData()
    {
        mP.refreshLoad();
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter()
    {
        return adapter;
    }

    @Override
    public LocalLoadHelper getLocalLoadHelper()
    {
        return new LocalLoadHelper(getContext(),mSwipeRefreshLayout,null, LoadStateViewFactory.getLoadEmptyLiveView(getContext(), mSwipeRefreshLayout, new OnClickListener() {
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
    public RxFragment getRecycleViewFragment()
    {
        return baseFragment;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager){
            return (LinearLayoutManager) layoutManager;
        }else {
            // Returns null when another kind of layout manager is set, so callers must check the
            // result before using it.
            return null;
        }
    }

    @Override
    public int[] getPosArr() {
        // Index 0 is the top item's position and index 1 its pixel offset, both as last set by the
        // scroll listener, or 0 before any scroll has happened.
        return new int[]{lastPosition,lastOffset};
    }
}
