package com.beltato.xylive.widget.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.TabInfo;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 带指示器的Activity
 * Its layout holds a toolbar (hidden until the subclass shows it), a tab strip and a pager of
 * fragments, one per TabInfo from supplyTabs. Each tab's fragment is made from its TabInfo class
 * when the pager first needs the page, and stored in TabInfo.fragment. switchPager is called for
 * the first tab once initViews has run, then for every tab selected.
 */
public abstract class BaseIndicatorActivity extends CYJHAppCompatActivity {

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();

	protected int mCurrentTab;

	protected ViewPager mPager;

	private LinearLayout mTabLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout brings its own toolbar, so the window's title bar is turned off.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.base_indicator_activity_layout);
		initViews();
		// After initViews, so the subclass's views exist when it hears of the first tab.
		switchPager(mCurrentTab);
	}

	/**
	 * Subclasses that override it call super first: the tabs and the pager are built here.
	 */
	protected void initViews() {
		mTabs.clear();
		mCurrentTab = supplyTabs(mTabs);
		mTabLayout = (LinearLayout) findViewById(R.id.indicatorTabLayout);
		mPager = (ViewPager) findViewById(R.id.indicatorViewPager);
		initTabs();
		mPager.setOffscreenPageLimit(Math.max(1, mTabs.size() - 1));
		mPager.setAdapter(new TabFragmentAdapter());
		mPager.setCurrentItem(mCurrentTab, false);
		selectTab(mCurrentTab);
		// Added after the first tab is set, so only the user's later choices arrive here.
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
		LayoutInflater inflater = LayoutInflater.from(this);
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
					.getColor(this, selected ? R.color.colorPrimary : R.color.text_sub));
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
	 * @param currentTab
	 *            the index of the selected tab
	 */
	protected void switchPager(int currentTab) {
	}

	private class TabFragmentAdapter extends FragmentPagerAdapter {

		TabFragmentAdapter() {
			super(getSupportFragmentManager());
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
		 * A fragment that the manager kept (after a restore) is not made again by getItem, so the
		 * tab is pointed at whichever fragment the page holds.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			mTabs.get(position).fragment = (BaseFragment) fragment;
			return fragment;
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
