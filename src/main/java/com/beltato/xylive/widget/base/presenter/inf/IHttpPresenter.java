package com.beltato.xylive.widget.base.presenter.inf;

/**
 * 列表界面的网络请求Presenter
 */
public interface IHttpPresenter {

	/**
	 * 载入下一页数据
	 */
	void load();

	/**
	 * 刷新数据，从第一页重新载入
	 */
	void refreshLoad();
}
