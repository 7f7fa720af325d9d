package com.beltato.xylive.widget.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.beltato.xylive.widget.base.fragment.BaseFragment;

import java.util.List;

/**
 * 指示器
 * The tab strip over the pager of fragments that BaseIndicatorActivity and BaseIndicatorFragment share:
 * one tab per TabInfo, the selected one marked. Each tab's fragment is made from its TabInfo class when
 * the pager first needs the page, and stored in TabInfo.fragment, so a tab whose page was never built
 * has no fragment yet.
 */
public class IndicatorHelp {

	public interface IIndicatorCallBack {
		/** The user chose this page. */
		void onPageSelected(int position);

		/** The pager has built or dropped pages. */
		void onPagesUpdated();
	}

	private final List<TabInfo> mTabs;

	private final LinearLayout mTabLayout;

	private final ViewPager mPager;

	public IndicatorHelp(LinearLayout tabLayout, ViewPager pager, FragmentManager manager, List<TabInfo> tabs,
			int currentTab, final IIndicatorCallBack callBack) {
		mTabs = tabs;
		mTabLayout = tabLayout;
		mPager = pager;
		initTabs();
		// Every page is kept once built, so a tab keeps its list when the user comes back.
		mPager.setOffscreenPageLimit(Math.max(1, mTabs.size() - 1));
		mPager.setAdapter(new TabFragmentAdapter(manager, callBack));
		// Jumps without scrolling, so the first tab appears at once.
		mPager.setCurrentItem(currentTab, false);
		// The strip is marked here by hand for the first tab, because the listener below is not
		// yet added.
		selectTab(currentTab);
		// Added after the first page is set, so only the user's later choices arrive here.
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				callBack.onPageSelected(position);
			}
		});
	}

	private void initTabs() {
		// Cleared first, so building again never leaves a second set of tabs in the strip.
		mTabLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mTabLayout.getContext());
		for (int i = 0; i < mTabs.size(); i++) {
			// Copied into a final local, so each tab's click opens its own page.
			final int index = i;
			View tab = inflater.inflate(R.layout.base_indicator_tab_item, mTabLayout, false);
			((TextView) tab.findViewById(R.id.indicatorTabText)).setText(mTabs.get(i).name);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Scrolls to the page. The page change listener then marks the tab and tells
					// the callback.
					mPager.setCurrentItem(index);
				}
			});
			mTabLayout.addView(tab);
		}
	}

	private void selectTab(int index) {
		// This goes by the strip's children, so child i must be tab i. The line is INVISIBLE, not
		// GONE, so every tab keeps the same height.
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View tab = mTabLayout.getChildAt(i);
			boolean selected = i == index;
			((TextView) tab.findViewById(R.id.indicatorTabText)).setTextColor(ContextCompat
					.getColor(mTabLayout.getContext(), selected ? R.color.colorPrimary : R.color.text_sub));
			tab.findViewById(R.id.indicatorTabLine).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private class TabFragmentAdapter extends FragmentPagerAdapter {

		private final IIndicatorCallBack mCallBack;

		TabFragmentAdapter(FragmentManager manager, IIndicatorCallBack callBack) {
			super(manager);
			mCallBack = callBack;
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo tab = mTabs.get(position);
			try {
				// newInstance needs a public constructor with no arguments. A failure is rethrown,
				// since the pager cannot go on without the page.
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
			// The cast requires every tab class to extend BaseFragment.
			mTabs.get(position).fragment = (BaseFragment) fragment;
			return fragment;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			// Runs after each round of building or dropping pages, so the callback sees the
			// fragments that were just made.
			mCallBack.onPagesUpdated();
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
