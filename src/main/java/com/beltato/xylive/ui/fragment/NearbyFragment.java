/*
 * Hosts a NearbyListView with a filter RadioGroup. initViews binds the radio group and places the
 * list view in the list layout, and initRequestData asks that list for its first data.
 * initListener turns each filter change into a NearbyListFilterEvent on the default event bus.
 */
package com.beltato.xylive.ui.fragment;

import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.ui.views.NearbyListView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class NearbyFragment extends BaseFragment {

    private NearbyListView nearbyListView;

    @Bind(R.id.nearbyFilter)
    RadioGroup radioGroup;


    public NearbyFragment() {
    }

    @Override
    public void initRequestData() {
        // Null before initViews, so a call that early loads nothing.
        if (nearbyListView != null)
            nearbyListView.firstData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        LinearLayout listLayout = (LinearLayout) findViewById(R.id.indexNearbyListView);
        nearbyListView = new NearbyListView(getBaseContext(), this);
        listLayout.addView(nearbyListView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // radioGroup comes from the binding in initViews, so this needs initViews to run first.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The city filter id posts 1; any other checked id, including -1 when the group is
                // cleared, posts 2.
                if (checkedId == R.id.indexNearbyCityFilter) {
                    EventBus.getDefault().post(new Event.NearbyListFilterEvent(1));
                } else {
                    EventBus.getDefault().post(new Event.NearbyListFilterEvent(2));
                }
            }
        });
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_nearby_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
