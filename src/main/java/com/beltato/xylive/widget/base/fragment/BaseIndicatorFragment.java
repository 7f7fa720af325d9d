package com.beltato.xylive.widget.base.fragment;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.TabInfo;
import com.beltato.xylive.widget.base.IndicatorHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 带指示器的Fragment
 * The tabs come from supplyTabs: a tab strip over a pager of child fragments (IndicatorHelp).
 * switchPager is called for the first shown page once its view exists, then for every page
 * selected.
 */
public abstract class BaseIndicatorFragment extends BaseFragment {

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();

	protected int mCurrentTab;

	protected ViewPager mPager;

	/**
	 * Set once switchPager has run for the first shown page.
	 */
	private boolean isFirstPageSwitched;

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.base_indicator_fragment_layout;
	}

	/**
	 * Runs before the subclass's initData, so mTabs is filled by then.
	 */
	@Override
	protected void initViews() {
		mTabs.clear();
		mCurrentTab = supplyTabs(mTabs);
		// Reset with each new view, so a rebuilt view reports its first page again.
		isFirstPageSwitched = false;
		mPager = (ViewPager) findViewById(R.id.indicatorViewPager);
		// The child fragment manager is used so the pages belong to this fragment, not to the
		// activity.
		new IndicatorHelp((LinearLayout) findViewById(R.id.indicatorTabLayout), mPager, getChildFragmentManager(),
				mTabs, mCurrentTab, new IndicatorHelp.IIndicatorCallBack() {
					@Override
					public void onPageSelected(int position) {
						mCurrentTab = position;
						switchPager(position);
					}

					@Override
					public void onPagesUpdated() {
						// This waits until the first page's fragment has a view, so switchPager
						// can reach it. The index check covers an empty or short tab list.
						if (!isFirstPageSwitched && mCurrentTab < mTabs.size()) {
							BaseFragment fragment = mTabs.get(mCurrentTab).fragment;
							if (fragment != null && fragment.getView() != null) {
								isFirstPageSwitched = true;
								switchPager(mCurrentTab);
							}
						}
					}
				});
	}

	/**
	 * 添加标签
	 * 
	 * @param tabs
	 *            the list to fill, in tab order
	 * @return the index of the tab shown first
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	/**
	 * 切换到某个标签
	 * 
	 * @param index
	 *            the index of the selected tab
	 */
	protected void switchPager(int index) {
	}
}
