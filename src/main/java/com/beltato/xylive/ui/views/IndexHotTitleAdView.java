/*
 * Runs a looping ad carousel: a pager of ads above a row of dot indicators, driven by a presenter
 * that loads the ads and calls refreshDataUI and addSelectPointUI back on this view. Pager
 * positions are offset by one from dot indices, and page 0 and the last page act as wrap-around
 * positions. When scrolling settles on either end, the pager jumps without animation to page 1 or
 * to count-2. Dragging pauses the presenter's auto-play and settling restarts it. The visibility
 * request is posted on EventBus instead of being applied to the view.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyjh.widget.base.view.BaseView;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.presenter.IndexHotTitleAdViewPresenter;
import com.beltato.xylive.tools.utils.ScreenUtil;
import com.beltato.xylive.ui.adapter.IndexHotAdAdapter;
import com.beltato.xylive.ui.inf.IIndexHotTitleAdView;
import com.beltato.xylive.widget.base.viewpager.InnerViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页热门顶部滚动广告轮播图
 */
public class IndexHotTitleAdView extends BaseView implements ViewPager.OnPageChangeListener, IIndexHotTitleAdView {

    private InnerViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * Last selected pager position, not a dot index; read by the idle handling and by
     * getCurrentItemIndex.
     */
    private int currentItemPos;

    /**
     * One dot per ad, rebuilt by addSelectPointUI; dot i matches pager position i+1.
     */
    private List<ImageView> dotViewsList;
    private IndexHotTitleAdViewPresenter presenter;
    private IndexHotAdAdapter adAdapter;

    public IndexHotTitleAdView(Context context) {
        super(context);
    }

    public IndexHotTitleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_hot_title_ad_view, this, true);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        viewPager = (InnerViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        // The list must exist before presenter.initData, because addSelectPointUI clears and fills
        // it.
        dotViewsList = new ArrayList<>();
        presenter = new IndexHotTitleAdViewPresenter(this);
        presenter.initData();
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItemPos = position;
        // With 3 dots and an adapter count of 5, position 1 lights dot 0 and position 3 lights dot
        // 2, while positions 0 and 4 light nothing in this loop.
        for (int i = 0; i < dotViewsList.size(); i++) {
            if (i == position - 1) { // 留意这里，刚开始小白点有两个
                dotViewsList.get(i).setImageResource(R.drawable.fw_icon_circle_on);
            } else {
                dotViewsList.get(i).setImageResource(R.drawable.fw_icon_circle);
            }
        }
        // The end positions light the dot they wrap to: position 4 (count-1) lights dot 0, and
        // position 0 lights the last dot.
        if (currentItemPos == viewPager.getAdapter().getCount() - 1) {
            dotViewsList.get(0).setImageResource(R.drawable.fw_icon_circle_on);
        } else if (currentItemPos == 0) {
            dotViewsList.get(dotViewsList.size() - 1).setImageResource(R.drawable.fw_icon_circle_on);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE://滑动结束
                // 当视图在最后一个时，将页面号设置为图片的第一张
                if (currentItemPos == viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItemPos == 0) {//当视图在第一个时，将页面号设置为图片的最后一张
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
                }
                // 继续轮播
                presenter.startLoopPlayAdImg();
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://被拖动时
                // Stops auto-play while the user holds the pager, so a timed page change does not
                // pull against the drag; the idle case resumes it.
                presenter.pauseLoopPlayAdImg();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }


    @Override
    public void refreshDataUI(List<AdInfo> adInfoList) {
        // Only the first call builds the adapter from adInfoList; later calls ignore the argument
        // and just notify the existing adapter.
        if (adAdapter == null) {
            adAdapter = new IndexHotAdAdapter(getContext(), adInfoList);
            viewPager.setFocusable(true);
            viewPager.setAdapter(adAdapter);
            viewPager.setOnPageChangeListener(this);
        } else {
            adAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void addSelectPointUI(int adInfoCount, int selectIndex) {
        //清空之前添加的
        dotViewsList.clear();
        // Removing the old dots first keeps repeated calls from stacking extra rows of dots.
        dotLayout.removeAllViews();

        // 设置原点说明
        for (int i = 0; i < adInfoCount; i++) {
            ImageView dotView = new ImageView(getContext());
            if (i == selectIndex) {
                dotView.setImageResource(R.drawable.fw_icon_circle_on);
            } else {
                dotView.setImageResource(R.drawable.fw_icon_circle);
            }

            // Each dot is a 10dp square with an 8dp left and bottom margin, converted to pixels
            // for the screen density.
            int width = ScreenUtil.dip2px(getContext(), 10);
            int paddingSize = ScreenUtil.dip2px(getContext(), 8);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.leftMargin = paddingSize;
            layoutParams.bottomMargin = paddingSize;
            dotLayout.addView(dotView, layoutParams);
            dotViewsList.add(dotView);
        }
        // With zero or one ad there is nothing to page between, so the dot row is hidden.
        if (dotViewsList.size() <= 1) {
            dotLayout.setVisibility(GONE);
        } else {
            dotLayout.setVisibility(VISIBLE);
        }
    }



    @Override
    public void registerEvent() {
        presenter.register();
    }

    @Override
    public void unRegisterEvent() {
        presenter.unregister();
    }

    @Override
    public int getCurrentItemIndex() {
        return currentItemPos;
    }

    @Override
    public void setViewPagerForIndex(int index) {
        // The one-argument setCurrentItem animates the scroll, unlike the unanimated end jumps on
        // idle.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void setAdVisible(int visibility) {
        // Only VISIBLE maps to true; both INVISIBLE and GONE post false.
        EventBus.getDefault().post(new Event.IndexAdEvent(visibility == VISIBLE));
    }

}
