/*
 * Builds a FollowListView in initViews and adds it to the indexFollowListView container from the
 * fragment's layout. Loading waits for initRequestData, which calls firstData on the list.
 */
package com.beltato.xylive.ui.fragment;

import android.widget.LinearLayout;

import com.beltato.xylive.R;
import com.beltato.xylive.ui.views.FollowListView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

/**
 * Follow tab: hosts the list of followed anchors' lives; loading starts when initRequestData is
 * called from outside.
 */
public class FollowFragment extends BaseFragment {

    private FollowListView followListView;

    public FollowFragment() {
    }

    @Override
    public void initRequestData() {
        // Before initViews has run there is no list, so the call is ignored and nothing here
        // repeats it later.
        if (followListView != null) {
            followListView.firstData();
        }
    }

    @Override
    protected void initViews() {
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.indexFollowListView);
        followListView = new FollowListView(getBaseContext(), this);
        listLayout.addView(followListView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_follow_layout;
    }

}
