/*
 * Switches the visible fragment inside one container whose id each subclass supplies, hiding the
 * old fragment instead of removing it.
 */
package com.beltato.xylive.widget.base.activity;

import android.support.v4.app.Fragment;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;

/**
 * Activity入口全权抽象类，页面切换等功能可以独自控制
 * 
 * 
 */
public abstract class BaseFragmentActivity extends CYJHAppCompatActivity {


	/**
	 * 切换Fragmnet
	 * 
	 * @param from
	 *            fragment
	 * @param to
	 *            to
	 * @param tag
	 */
	protected void switchFragment(Fragment from, Fragment to, String tag) {
		// A fragment added earlier is only shown again, so its view and state stay; otherwise it
		// is added under the tag.
		if (to.isAdded()) {
			getSupportFragmentManager().beginTransaction().hide(from).show(to)
					.commit();
		} else {
			getSupportFragmentManager().beginTransaction().hide(from)
					.add(replaceFragmentLayoutId(), to, tag).commit();
		}
	}

	/**
	 * 切换的id
	 * 
	 * @return
	 */
	public abstract int replaceFragmentLayoutId();
}
