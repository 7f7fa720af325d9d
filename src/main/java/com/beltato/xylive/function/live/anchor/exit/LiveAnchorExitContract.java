/*
 * Pairs a view that exposes an RxLifecycle provider with a presenter that offers separate cancel
 * and enter actions.
 */
package com.beltato.xylive.function.live.anchor.exit;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.trello.rxlifecycle.LifecycleProvider;

public interface LiveAnchorExitContract {
    interface View extends IBaseView<Presenter> {
        LifecycleProvider getLifecycleProvider();
    }

    interface Presenter extends IBasePresenter {
        void cancel();
        void enter();
    }
}
