// Stand-in for the vendor library com.cyjh (not served): BaseView, a template custom view whose
// constructors build it.
package com.cyjh.widget.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose constructors run initDataBeforView, initView, initData and initListener,
 * in that order. Subclass field initializers run after them.
 */
public abstract class BaseView extends RelativeLayout {

    public BaseView(Context context) {
        super(context);
        build();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    /**
     * Runs first, before the views exist; nothing by default.
     */
    public void initDataBeforView() {
    }

    /**
     * Inflates the layout into this view and finds the views.
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
