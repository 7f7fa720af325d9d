/*
 * Hosts a RecentListView inside the recentListParentLayout container and, through initRequestData,
 * asks it for its first data. Until initViews has created the list, that request does nothing.
 */
package com.beltato.xylive.ui.fragment;

import android.widget.LinearLayout;

import com.beltato.xylive.R;
import com.beltato.xylive.ui.views.RecentListView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

public class RecentFragment extends BaseFragment {

    private RecentListView recentListView;

    public RecentFragment() {
    }

    @Override
    public void initRequestData() {
        if (recentListView != null) {
            recentListView.firstData();
        }
    }

    @Override
    protected void initViews() {
        // findViewById's result is cast to LinearLayout, so the container in index_recent_layout
        // must be one or this fails with ClassCastException.
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.recentListParentLayout);
        recentListView = new RecentListView(getBaseContext(), this);
        listLayout.addView(recentListView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_recent_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
