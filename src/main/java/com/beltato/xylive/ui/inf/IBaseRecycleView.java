package com.beltato.xylive.ui.inf;

import com.beltato.xylive.widget.base.ui.inf.IRecyclerLoadView;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * 首页各列表界面
 * A loadable list (IRecyclerLoadView) that also names the fragment it lives in, whose lifecycle
 * bounds the list's requests.
 */
public interface IBaseRecycleView extends IRecyclerLoadView {

    /**
     * The returned fragment's lifecycle ends the list's requests, so return the fragment that
     * hosts this list.
     */
    RxFragment getRecycleViewFragment();
}
