/*
 * Loads the search page's starting data and hands it to other screens through EventBus. `load`
 * requests page 1, tied to the activity's lifecycle. `SearchSubscriber` then picks one random live
 * room from the returned list and posts it, together with the hot-city array, as two events.
 * `startSearch` sends the typed text to user search or city search depending on the current tab.
 * `register` must run before refresh events reach `childFragmentRefreshEvent`, and `unRegister`
 * stops them.
 */
package com.beltato.xylive.presenter;

import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.respone.ResultPageSearchDataInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.ui.inf.ISearchActivity;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class SearchActivityPresenter {

    /**
     * Supplies the activity used for lifecycle binding and the current tab index used by
     * `startSearch`.
     */
    private ISearchActivity iSearchActivity;

    public SearchActivityPresenter(ISearchActivity iSearchActivity) {
        this.iSearchActivity = iSearchActivity;
    }

    /**
     * A refresh event re-runs the same page-1 request as `load`, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void childFragmentRefreshEvent(Event.SearchActivityFragmentRefreshEvent fragmentRefreshEvent) {
        load();
    }

    public void load() {
        try {
            // `bindToLifecycle` ends the subscription with the activity's lifecycle. Any exception
            // thrown while building or subscribing is printed and swallowed, so `load` never
            // throws to its caller.
            HttpUtil.requestSearchInitData(1).compose(iSearchActivity.getActivity().bindToLifecycle()).subscribe(new SearchSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SearchSubscriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @SuppressWarnings(value = {"unchecked"})
        @Override
        public void onNext(Object o) {
            ResultInfo<ResultPageSearchDataInfo<HotLiveRoomInfo[]>> result = (ResultInfo<ResultPageSearchDataInfo<HotLiveRoomInfo[]>>) o;
            // When `Data` is null neither event is posted, so listeners keep whatever they showed
            // before.
            if(result.Data != null){
                String[] hotCities = result.Data.HotCity;
                HotLiveRoomInfo recommendLiver = null;
                if(result.Data.List != null && result.Data.List.length > 0){
                    // `initRandom` is only reached with a positive length, which `nextInt`
                    // requires. For example, a list of 5 gives an index from 0 to 4.
                    recommendLiver = result.Data.List[initRandom(result.Data.List.length)];
                }
                // Posted even when the list was empty (a null recommendation) and even when
                // `hotCities` is null.
                EventBus.getDefault().post(new Event.SearchUserRecommendLiverEvent(recommendLiver));
                EventBus.getDefault().post(new Event.SearchCityArrayEvent(hotCities));
            }
        }
    }

    public void startSearch(String text) {
        // Tab 0 means user search; every other tab value falls through to city search.
        if (iSearchActivity.getCurrentTab() == 0) {
            CLog.e(getClass().getName(), "搜索用户");
            EventBus.getDefault().post(new Event.SearchUserEvent(text));
        } else {
            CLog.e(getClass().getName(), "搜索城市");
            EventBus.getDefault().post(new Event.SearchCityEvent(text));
        }
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * A new `Random` is created on each call; the argument must be greater than zero.
     */
    private int initRandom(int listLength) {
        return new Random().nextInt(listLength);
    }

}
