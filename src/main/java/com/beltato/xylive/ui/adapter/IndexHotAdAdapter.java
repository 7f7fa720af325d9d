/*
 * Supplies a ViewPager with one banner page per AdInfo entry. instantiateItem inflates a page,
 * loads its image, adds the page to the container and returns that same view as the page key.
 * isViewFromObject matches pages by that identity, and destroyItem removes the same view when the
 * pager drops it.
 */
package com.beltato.xylive.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.tools.ad.AdOnClick;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.widget.ui.ViewPagerImageView;

import java.util.List;

/**
 * 首页顶部Banner
 */
public class IndexHotAdAdapter extends PagerAdapter {

    private List<AdInfo> list;
    private Context context;

    public IndexHotAdAdapter(Context context, List<AdInfo> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AdInfo adInfo = list.get(position);
        final View imageLayout = LayoutInflater.from(context).inflate(
                R.layout.index_title_bar_view, container, false);
        ViewPagerImageView imageView = (ViewPagerImageView) imageLayout.findViewById(R.id.indexAdImage);
        // The image loads through the application instance, while the click handler below uses
        // this adapter's context.
        GlideManager.glide(BaseApplication.getInstance(), imageView, adInfo.AdUrl, R.drawable.default_photo);
        // The layout was inflated with attachToRoot false, so it has to be added to the container
        // here.
        container.addView(imageLayout);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adInfo is final so that each page's listener keeps the entry it was built for.
                new AdOnClick(context).click(adInfo);
            }
        });
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
