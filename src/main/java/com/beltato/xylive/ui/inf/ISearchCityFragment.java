/*
 * Implemented by SearchCityFragment: a check callback taking an index, plus access to its hot-city
 * view.
 */
package com.beltato.xylive.ui.inf;

import com.beltato.xylive.ui.views.SearchHotCityView;

public interface ISearchCityFragment {
    public void onCheck(int checkIndex);
    public SearchHotCityView getHotCityView();
}
