/*
 * Builds a paged list view. initView inflates base_list_view and wraps its LoadRecyclerView in a
 * pull-to-refresh layout. initData takes the subclass's presenter and joins it to an HttpHelper,
 * and initListener routes next-page requests and pull-down to the presenter. The load-state
 * callbacks end the refresh animation and forward to the HttpHelper. initView must run before
 * initData and initListener, since both use the views it sets.
 */
package com.beltato.xylive.widget.base.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.base.view.BaseView;
import com.cyjh.widget.help.HttpHelper;
import com.cyjh.widget.inf.ILoadData;
import com.cyjh.widget.inf.ILoadViewState;
import com.cyjh.widget.recyclerview.ItemClickRecyclerView;
import com.cyjh.widget.recyclerview.LoadRecyclerView;
import com.cyjh.widget.recyclerview.inf.INextLoadCallBack;
import com.beltato.xylive.R;
import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;
import com.beltato.xylive.widget.base.ui.inf.IRecyclerLoadView;
import com.beltato.xylive.widget.local.LocalDefaultSwipeRefreshLayout;
import com.beltato.xylive.widget.local.LocalLoadHelper;

/**
 * VIew可下拉加载的列表界面,一般如果需要固定界面都可以继承此类对用
 */
public abstract class DefaultRecyclerView extends BaseView implements
		IRecyclerLoadView {

	/**
	 * Set in initData from getIHttpPresenter; both paging and refresh call it.
	 */
	protected IHttpPresenter mP;
	protected LoadRecyclerView mRecyclerView;
	/**
	 * The pull-to-refresh layout around mRecyclerView; it is the content view of the load helper,
	 * so the state views are added beside it.
	 */
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected IAdapterHelp mAdapter;
	/**
	 * Null unless setDefaultLayoutManager ran before initView, in which case initView falls back
	 * to a vertical LinearLayoutManager.
	 */
	private RecyclerView.LayoutManager manager;
	private RecyclerView.ItemDecoration itemDecoration;

	/**
	 * Created in initData; firstData and the retry click both go through it.
	 */
	protected HttpHelper mHttpHelper;

	public DefaultRecyclerView(Context context) {
		super(context);
	}

	public abstract IAdapterHelp getRecyclerViewAdapter();// 得到适配器

	@Override
	public void initListener() {
		// The list calls back for the next page, given getPreloadNum() as its preload count.
		mRecyclerView.preparaLoad(new INextLoadCallBack() {
			@Override
			public void loadNextPage() {
				mP.load();
			}
		}, getPreloadNum());
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling down reloads from the first page; the load state callbacks end the
				// refresh animation.
				mP.refreshLoad();
			}
		});
	}

	/**
	 * Five unless a subclass overrides it.
	 */
	public int getPreloadNum() {
		return 5;
	}

	@Override
	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.base_list_view, this);
		mRecyclerView = (LoadRecyclerView) findViewById(R.id.recycler_view_list);
		if (manager == null) {
			manager = new LinearLayoutManager(getContext());
		}
		mRecyclerView.setLayoutManager(manager);
		// Like the manager, a decoration takes effect only if set before initView.
		if (itemDecoration != null) {
			mRecyclerView.addItemDecoration(itemDecoration);
		}
		initSwipeRefreshLayout();
	}

	/**
	 * Puts mRecyclerView into the pull-to-refresh layout mSwipeRefreshLayout, in the place it had,
	 * unless the layout already wraps it. mSwipeRefreshLayout's parent is then the LinearLayout or
	 * RelativeLayout of base_list_view, which LoadStateViewFactory needs.
	 */
	private void initSwipeRefreshLayout() {
		// The recycler must already have a parent ViewGroup from base_list_view.
		ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
		if (parent instanceof SwipeRefreshLayout) {
			mSwipeRefreshLayout = (SwipeRefreshLayout) parent;
			return;
		}
		mSwipeRefreshLayout = new LocalDefaultSwipeRefreshLayout(getContext(), null);
		// Index and layout params are read before removal so the wrapper takes the recycler's
		// exact slot and sizing, while the recycler fills the wrapper.
		int index = parent.indexOfChild(mRecyclerView);
		ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
		parent.removeView(mRecyclerView);
		mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		parent.addView(mSwipeRefreshLayout, index, params);
	}

	public void setOnItemClick(ItemClickRecyclerView.IOnItemCilick onItemClick) {
		mRecyclerView.setOnItemClick(onItemClick);
	}

	@Override
	public void initData() {
		mP = getIHttpPresenter();
		// The pageIndex argument is not passed on; mP.load() gets no page number.
		mHttpHelper = new HttpHelper(getLocalLoadHelper(), new ILoadData() {
			@Override
			public void loadData(int pageIndex) {
				mP.load();
			}
		});
	}

	public abstract IHttpPresenter getIHttpPresenter();

	public void setDefaultLayoutManager(RecyclerView.LayoutManager manager) {
		this.manager = manager;
	}

	public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
		this.itemDecoration = itemDecoration;
	}

	@Override
	public IAdapterHelp getAdapter() {
		// Created and attached once, so later calls return the same adapter; mRecyclerView must
		// already exist.
		if (mAdapter == null) {
			mAdapter = getRecyclerViewAdapter();
			mRecyclerView
					.setAdapter((RecyclerView.Adapter) mAdapter);
		}
		return mAdapter;
	}

	public void addHeaderView(View view) {
		mRecyclerView.addHeaderView(view);
	}

	public void addFootView(View footView) {
		mRecyclerView.addFootView(footView);
	}

	@Override
	public ILoadViewState getLoadViewState() {
		// The list view itself serves as the load-state target.
		return mRecyclerView;
	}

	/**
	 * 请求数据的帮助工具
	 * 
	 * @return
	 */
	public LocalLoadHelper getLocalLoadHelper() {
		// A new helper is built on each call around mSwipeRefreshLayout, so initView must have
		// run. Its click calls mHttpHelper.firstdata, and by click time initData has assigned
		// mHttpHelper.
		return new LocalLoadHelper(getContext(), mSwipeRefreshLayout,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mHttpHelper.firstdata();
					}
				});
	}

	@Override
	public void firstData() {
		mHttpHelper.firstdata();
	}

	@Override
	public void onLoadStart() {
		mHttpHelper.onLoadStart();
	}

	@Override
	public void onLoadFailed() {
		// Each end state stops the pull-to-refresh spinner; setRefreshing(false) has no effect if
		// no refresh is running.
		mSwipeRefreshLayout.setRefreshing(false);
		mHttpHelper.onLoadFailed();
	}

	@Override
	public void onLoadEmpty() {
		mSwipeRefreshLayout.setRefreshing(false);
		mHttpHelper.onLoadEmpty();
	}

	@Override
	public void onLoadSuccess() {
		mSwipeRefreshLayout.setRefreshing(false);
		mHttpHelper.onLoadSuccess();
	}
}
