package com.beltato.xylive.presenter.inf;

/**
 * 基础的Presenter
 * The same subscribe/unsubscribe pair as the vendor's com.cyjh.widget.base.IBasePresenter, which
 * it extends, so a presenter of the app is also a presenter of the vendor library.
 */
public interface IBasePresenter extends com.cyjh.widget.base.IBasePresenter {
}
