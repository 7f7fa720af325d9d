/*
 * Empty interface with no members.
 */
package com.beltato.xylive.presenter.inf;

public interface IBaseLive2DPresenter {

}
