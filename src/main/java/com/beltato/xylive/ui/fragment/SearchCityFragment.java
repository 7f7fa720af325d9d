/*
 * Fragment that shows a city search screen. initViews binds the views against rootView, creates
 * the presenter and adds a SearchCityListView into the bound container. initListener then
 * registers the presenter, which relies on initViews having created it first. The hot-city view is
 * handed out through the ISearchCityFragment interface, and the presenter is unregistered when the
 * fragment's view is destroyed.
 */
package com.beltato.xylive.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.presenter.SearchCityFragmentPresenter;
import com.beltato.xylive.ui.inf.ISearchCityFragment;
import com.beltato.xylive.ui.views.SearchCityListView;
import com.beltato.xylive.ui.views.SearchHotCityView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

public class SearchCityFragment extends BaseFragment implements ISearchCityFragment {

    @Bind(R.id.indexSearchCityListView)
    LinearLayout baseView;
    @Bind(R.id.searchHotCityView)
    SearchHotCityView  searchHotCityView;


    private SearchCityFragmentPresenter  presenter;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.search_city_fragment_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initListener.
        presenter.unRegister();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    @Override
    protected void initViews() {
        // Binding must come first, because baseView is null until this call fills it.
        ButterKnife.bind(this,rootView);
        presenter=new SearchCityFragmentPresenter(this);
        SearchCityListView searchCityListView=new SearchCityListView(getBaseContext(),this);
        baseView.addView(searchCityListView);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        presenter.register();
    }


    @Override
    public void onCheck(int checkIndex) {

    }

    @Override
    public SearchHotCityView getHotCityView() {
        return searchHotCityView;
    }
}
