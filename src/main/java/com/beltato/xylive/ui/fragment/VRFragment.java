/*
 * Fragment that hosts a VRListView inside its bound parent layout and starts the list's first load
 * on request. refreshFlag makes onStart skip the very first start and reload on every later one,
 * so returning to the fragment refreshes the list.
 */
package com.beltato.xylive.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.ui.views.VRListView;
import com.beltato.xylive.widget.base.fragment.BaseFragment;

public class VRFragment extends BaseFragment {
    @Bind(R.id.indexVrFragParentLayout)
    LinearLayout baseView;
    private boolean refreshFlag=false;

    private VRListView vrListView;

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        vrListView=new VRListView(getBaseContext(),this);
        baseView.addView(vrListView);
    }

    @Override
    public void initRequestData() {
        // Before initViews has built the list there is nothing to load, so the call is ignored and
        // isAlreadyInit keeps its previous value.
        if (vrListView!=null)
        {
            isAlreadyInit=true;
            vrListView.firstData();
        }
    }

    @Override
    protected void initData() {}

    @Override
    protected void initListener() {}

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_vr_layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (refreshFlag)initRequestData();
        refreshFlag=true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }
}
