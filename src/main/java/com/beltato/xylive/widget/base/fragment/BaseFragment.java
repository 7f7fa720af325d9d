package com.beltato.xylive.widget.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment基类
 * onCreateView inflates getFragmentLayoutId() into rootView, then runs onLaunch, initViews,
 * initData and initListener, in that order, each time the view is built.
 */
public abstract class BaseFragment extends RxFragment {

	protected View rootView;

	/**
	 * Whether this view's data has been requested; the indicator parent sets it before calling
	 * initRequestData. It is cleared with the view, so a rebuilt view loads again.
	 */
	public boolean isAlreadyInit;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Not attached to the container, because the fragment manager adds the view itself.
		rootView = inflater.inflate(getFragmentLayoutId(), container, false);
		onLaunch(getArguments());
		// The order is fixed: views, data, then listeners.
		initViews();
		initData();
		initListener();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isAlreadyInit = false;
	}

	/**
	 * 请求数据，默认不做处理
	 */
	public void initRequestData() {
	}

	/**
	 * 收到传入的参数
	 * 
	 * @param arguments
	 *            getArguments(), may be null
	 */
	protected void onLaunch(Bundle arguments) {
	}

	/**
	 * @return 布局ID
	 */
	protected abstract int getFragmentLayoutId();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListener();

	/**
	 * Looks only inside rootView. That is null until onCreateView has inflated it, so this can
	 * only be used from initViews on.
	 */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Returns the activity, so it is null while the fragment is not attached.
	 */
	public Context getBaseContext() {
		return getActivity();
	}
}
