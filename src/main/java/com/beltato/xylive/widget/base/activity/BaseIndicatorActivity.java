package com.beltato.xylive.widget.base.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.TabInfo;
import com.beltato.xylive.widget.base.IndicatorHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 带指示器的Activity
 * Its layout holds a toolbar (hidden until the subclass shows it), a tab strip and a pager of
 * fragments, one per TabInfo from supplyTabs (IndicatorHelp). switchPager is called for
 * the first tab once initViews has run, then for every tab selected.
 */
public abstract class BaseIndicatorActivity extends CYJHAppCompatActivity {

	protected List<TabInfo> mTabs = new ArrayList<TabInfo>();

	protected int mCurrentTab;

	protected ViewPager mPager;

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
		// Cleared so that a second call does not double the tabs.
		mTabs.clear();
		// The returned index picks the first page, so it must lie within the list that was just
		// filled.
		mCurrentTab = supplyTabs(mTabs);
		mPager = (ViewPager) findViewById(R.id.indicatorViewPager);
		new IndicatorHelp((LinearLayout) findViewById(R.id.indicatorTabLayout), mPager, getSupportFragmentManager(),
				mTabs, mCurrentTab, new IndicatorHelp.IIndicatorCallBack() {
					@Override
					public void onPageSelected(int position) {
						// Stored before switchPager is called, so the subclass can read
						// mCurrentTab inside it.
						mCurrentTab = position;
						switchPager(position);
					}

					@Override
					public void onPagesUpdated() {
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
	 * @param currentTab
	 *            the index of the selected tab
	 */
	protected void switchPager(int currentTab) {
	}
}
