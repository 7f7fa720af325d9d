// Stand-in for the vendor library com.cyjh (not served): BaseDialog, a template dialog whose hooks
// build it on the first show().
package com.cyjh.widget.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * init() runs in the constructor. The other hooks run once, inside onCreate (the first show()),
 * in the order initDataBeforView, initView, initData, initListener, so they may use fields the
 * subclass constructor set after super(..), and everything initData creates exists when show()
 * returns.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    /**
     * Called from the constructor, before the subclass's own fields are assigned.
     */
    public abstract void init();

    /**
     * Window set-up before the content view is set; nothing by default.
     */
    public void initDataBeforView() {
    }

    /**
     * Sets the content view and finds the views.
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
