/*
 * Presenter whose load and refreshLoad do nothing, for lists without remote paging.
 */
package com.beltato.xylive.widget.base.presenter;

import com.beltato.xylive.widget.base.presenter.inf.IHttpPresenter;

/**
 * 基础的Presenter
 * 
 *
 */
public class DefaultHttpPresenter implements IHttpPresenter {

	@Override
	public void load() {// 载入更多,默认不管他

	}

	@Override
	public void refreshLoad() {// 刷新数据
	}
}
