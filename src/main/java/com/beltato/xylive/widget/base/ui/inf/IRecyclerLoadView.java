package com.beltato.xylive.widget.base.ui.inf;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.inf.ILoadResultView;
import com.cyjh.widget.inf.ILoadViewState;

/**
 * 可加载的列表界面
 * 提供适配器和底部加载状态；数据加载各阶段的通知（onLoadStart/Success/Failed/Empty）来自
 * ILoadResultView，LoadViewResultHelper 据此切换界面状态。
 */
public interface IRecyclerLoadView extends ILoadResultView {

	/**
	 * @return 列表的适配器
	 */
	IAdapterHelp getAdapter();

	/**
	 * @return 列表底部的加载状态
	 */
	ILoadViewState getLoadViewState();

	/**
	 * 载入第一页数据
	 */
	void firstData();
}
