/*
 * Hosts the index tabs in a BaseIndicatorFragment and starts each child's first fetch through its
 * isAlreadyInit flag, so this class starts each child only once. supplyTabs fills the tab list.
 * initData starts every child fragment that already exists, and switchPager starts a tab's
 * fragment the first time it is shown if initData missed it.
 */
package com.beltato.xylive.ui.fragment;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.TabInfo;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.base.fragment.BaseIndicatorFragment;

import java.util.List;

public class IndexParentFragment extends BaseIndicatorFragment {

    /**
     * Index into the supplied tab list: 1 is the second entry added, the HotFragment tab.
     */
    public static final int DEFAULT_PAGE = 1;

    public IndexParentFragment() {
        super();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void switchPager(int id) {
        // The id is used as a list index. A tab whose fragment is still null is skipped and tried
        // again on the next switch. The flag is set before the call, so a repeat switch does not
        // fetch twice.
        if (mTabs.get(id).fragment != null && !mTabs.get(id).fragment.isAlreadyInit) {
            mTabs.get(id).fragment.isAlreadyInit = true;
            mTabs.get(id).fragment.initRequestData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CLog.e(getClass().getName(), "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.e(getClass().getName(), "onResume");
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        tabs.add(new TabInfo(0, getString(R.string.index_title_vr), VRFragment.class));
        tabs.add(new TabInfo(1, getString(R.string.index_title_hot), HotFragment.class));
        tabs.add(new TabInfo(2, getString(R.string.index_title_recent), RecentFragment.class));
        tabs.add(new TabInfo(3, getString(R.string.index_title_nearby), NearbyFragment.class));
        tabs.add(new TabInfo(4, getString(R.string.index_title_follow), FollowFragment.class));
        // 默认显示
        return DEFAULT_PAGE;
    }

    @Override
    protected void initData() {
        int len = mTabs.size();
        for (int i = 0; i < len; i++) {
            BaseFragment fragment = mTabs.get(i).fragment;
            if (fragment != null && !fragment.isAlreadyInit) {
                fragment.isAlreadyInit = true;
                fragment.initRequestData();
            }
        }
    }
}
