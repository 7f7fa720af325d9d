/*
 * Operations an ad banner view offers: showing or hiding it, moving its pager, refreshing it from
 * a list of AdInfo, drawing selection points, and registering for events.
 */
package com.beltato.xylive.ui.inf;

import com.beltato.xylive.bean.AdInfo;

import java.util.List;

public interface IIndexHotTitleAdView {
    public void setAdVisible(int visible);
    public void setViewPagerForIndex(int position);
    public void refreshDataUI(List<AdInfo> adInfoList);
    public void registerEvent();
    public void unRegisterEvent();
    public void addSelectPointUI(int adInfoCount, int selectIndex);
    public int getCurrentItemIndex();
}
