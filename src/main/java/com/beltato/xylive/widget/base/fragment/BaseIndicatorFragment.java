package com.beltato.xylive.widget.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 带指示器的Fragment
 * The tabs come from supplyTabs: a tab strip over a pager of child fragments. Each tab's fragment
 * is made from its TabInfo class when the pager first needs the page, and stored in
 * TabInfo.fragment, so a tab whose page was never built has no fragment yet. switchPager is called
 * for the first shown page once its view exists, then for every page selected.
 */
public abstract class BaseIndicatorFragment extends BaseFragment {

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();

	protected int mCurrentTab;

	protected ViewPager mPager;

	private LinearLayout mTabLayout;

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
		isFirstPageSwitched = false;
		mTabLayout = (LinearLayout) findViewById(R.id.indicatorTabLayout);
		mPager = (ViewPager) findViewById(R.id.indicatorViewPager);
		initTabs();
		// Every page is kept once built, so a tab keeps its list when the user comes back.
		mPager.setOffscreenPageLimit(Math.max(1, mTabs.size() - 1));
		mPager.setAdapter(new TabFragmentAdapter());
		mPager.setCurrentItem(mCurrentTab, false);
		selectTab(mCurrentTab);
		// Added after the first page is set, so only the user's later choices arrive here.
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrentTab = position;
				selectTab(position);
				switchPager(position);
			}
		});
	}

	private void initTabs() {
		mTabLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		for (int i = 0; i < mTabs.size(); i++) {
			final int index = i;
			View tab = inflater.inflate(R.layout.base_indicator_tab_item, mTabLayout, false);
			((TextView) tab.findViewById(R.id.indicatorTabText)).setText(mTabs.get(i).name);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			mTabLayout.addView(tab);
		}
	}

	private void selectTab(int index) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View tab = mTabLayout.getChildAt(i);
			boolean selected = i == index;
			((TextView) tab.findViewById(R.id.indicatorTabText)).setTextColor(ContextCompat
					.getColor(getBaseContext(), selected ? R.color.colorPrimary : R.color.text_sub));
			tab.findViewById(R.id.indicatorTabLine).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		}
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

	private class TabFragmentAdapter extends FragmentPagerAdapter {

		TabFragmentAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo tab = mTabs.get(position);
			try {
				tab.fragment = tab.clazz.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create the fragment of tab " + tab.name, e);
			}
			return tab.fragment;
		}

		/**
		 * A fragment that the manager kept (for example after a restore) is not made again by
		 * getItem, so the tab is pointed at whichever fragment the page holds.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			mTabs.get(position).fragment = (BaseFragment) fragment;
			return fragment;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			if (!isFirstPageSwitched && mCurrentTab < mTabs.size()) {
				BaseFragment fragment = mTabs.get(mCurrentTab).fragment;
				if (fragment != null && fragment.getView() != null) {
					isFirstPageSwitched = true;
					switchPager(mCurrentTab);
				}
			}
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTabs.get(position).name;
		}
	}
}
