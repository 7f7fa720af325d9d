/*
 * Builds the user search tab. initViews binds baseView against rootView and then adds a new
 * SearchUserListView into it, passing this fragment as its ISearchUserFragment. onDestroy unbinds,
 * which drops the baseView reference.
 */
package com.beltato.xylive.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.ui.inf.ISearchUserFragment;
import com.beltato.xylive.ui.views.SearchUserListView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

/**
 * Hosts the user search results; the list view's presenter receives the search key from the
 * search box by event.
 */
public class SearchUserFragment extends BaseFragment implements ISearchUserFragment {

    @Bind(R.id.searchUserListView)
    LinearLayout baseView;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.search_user_fragment_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initViews() {
        // Must come before addView, since baseView is null until bound.
        ButterKnife.bind(this, rootView);
        SearchUserListView searchUserListView = new SearchUserListView(getBaseContext(), this);
        baseView.addView(searchUserListView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
