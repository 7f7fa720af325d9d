// Stand-in for the vendor library com.cyjh (not served): IInitView, the four init steps of a
// screen.
package com.cyjh.widget.inf;

/**
 * Run in this order: initDataBeforView, initView, initData, initListener.
 */
public interface IInitView {

    void initDataBeforView();

    void initView();

    void initData();

    void initListener();
}
