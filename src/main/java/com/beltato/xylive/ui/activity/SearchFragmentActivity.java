/*
 * Search screen with a user tab and a city tab and a search box placed in the toolbar. initViews
 * creates, loads and registers the presenter, then builds the toolbar. Pressing Enter or Search in
 * the box hands the typed text to the presenter, changing tabs swaps the box's hint, and onDestroy
 * hides the keyboard and unregisters the presenter. The two getters give the current tab and this
 * activity to the ISearchActivity contract.
 */
package com.beltato.xylive.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.beltato.xylive.R;
import com.beltato.xylive.bean.TabInfo;
import com.beltato.xylive.presenter.SearchActivityPresenter;
import com.beltato.xylive.tools.utils.Util;
import com.beltato.xylive.ui.fragment.SearchCityFragment;
import com.beltato.xylive.ui.fragment.SearchUserFragment;
import com.beltato.xylive.ui.inf.ISearchActivity;
import com.beltato.xylive.ui.views.IndexTitleSearchView;
import com.beltato.xylive.widget.base.activity.BaseIndicatorActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public class SearchFragmentActivity extends BaseIndicatorActivity implements ISearchActivity , View.OnClickListener{

    private IndexTitleSearchView titleSearchView;
    private Toolbar toolbar;
    private SearchActivityPresenter presenter;

    /**
     * Tabs 0 and 1 each get their own hint; any other index leaves the current hint in place.
     */
    @Override
    protected void switchPager(int currentTab) {
        if(currentTab == 0){
            titleSearchView.setHintText(getString(R.string.index_search_title_edit_hint_user));
        }else if(currentTab == 1){
            titleSearchView.setHintText(getString(R.string.index_search_title_edit_hint_city));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new SearchActivityPresenter(SearchFragmentActivity.this);
        presenter.load();
        // Paired with unRegister in onDestroy.
        presenter.register();
        initToolbar();
    }

    private void initToolbar(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        titleSearchView = new IndexTitleSearchView(this);
        toolbar.addView(titleSearchView);
        // searchKeyListener is a field initializer, so it is already set when this runs.
        toolbar.findViewById(R.id.indexTitleSearchEditText).setOnKeyListener(searchKeyListener);
        toolbar.findViewById(R.id.indexTitleSearchCancel).setOnClickListener(this);
        Util.keyboardShow(this, toolbar.findViewById(R.id.indexTitleSearchEditText));
    }

    private View.OnKeyListener searchKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The listener is attached only to the search EditText, which is what makes this cast
            // hold.
            EditText edit = (EditText) v;
            if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH){
                // onKey fires for both press and release, so checking ACTION_DOWN starts one
                // search per key press instead of two.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    presenter.startSearch(edit.getText().toString());
                }
            }
            // Returning false leaves the key event to the EditText's default handling even after a
            // search was started.
            return false;
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.keyboardHide(this, toolbar.findViewById(R.id.indexTitleSearchEditText));
        presenter.unRegister();
    }

    @Override
    protected int supplyTabs(List<TabInfo> tabs) {
        tabs.add(new TabInfo(0, getString(R.string.live_search_user), SearchUserFragment.class));
        tabs.add(new TabInfo(1, getString(R.string.live_search_city), SearchCityFragment.class));
        return 0;
    }

    @Override
    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public RxAppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.indexTitleSearchCancel){
            finish();
        }
    }
}
