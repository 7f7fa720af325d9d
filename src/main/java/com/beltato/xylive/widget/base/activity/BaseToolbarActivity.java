/*
 * Wraps each activity layout in a toolbar frame from ToolbarHelper and installs that toolbar as
 * the action bar. It inflates the subclass's toolbar layout into the toolbar, then runs the init
 * steps. Calling setContentView with a layout id therefore drives the whole init sequence.
 */
package com.beltato.xylive.widget.base.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.cyjh.widget.inf.IInitView;
import com.beltato.xylive.ui.views.help.ToolbarHelper;

public abstract class BaseToolbarActivity extends CYJHAppCompatActivity
		implements IInitView {

	private ToolbarHelper toolbarHelper;

	protected Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化
	 */
	protected void initActivityView() {

		// The order matters: the toolbar is set up before the views, and views exist before data
		// and listeners use them.
		initDataBeforView();

		initToolbarFunction();

		initView();

		initData();

		initListener();

	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		toolbarHelper = new ToolbarHelper(this, layoutResID);
		toolbar = toolbarHelper.getToolBar();
		// This passes a View, so it calls the View overload and does not re-enter this override.
		setContentView(toolbarHelper.getContentView());
		setSupportActionBar(toolbar);

		onCreateCustomToolbar(toolbar);

		initActivityView();
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	protected void onCreateCustomToolbar(Toolbar toolbar) {
		// Zero start and end insets let the inflated layout use the toolbar's full width.
		toolbar.setContentInsetsRelative(0, 0);
		getLayoutInflater().inflate(getToolbarInflateLayout(), toolbar);
	}

	/**
	 * 初始化标题栏的功能
	 */
	protected abstract void initToolbarFunction();

	protected abstract int getToolbarInflateLayout();
}
