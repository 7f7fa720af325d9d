/*
 * Shows a page in a LocalWebView and leaves its loading to MessageFragmentPresenter. initViews
 * binds the view and creates the presenter with this fragment as its IMessageFragment, and
 * initData then asks the presenter to load. The presenter can reach the web view and the host
 * activity through the two getters.
 */
package com.beltato.xylive.ui.fragment;

import android.app.Activity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.presenter.MessageFragmentPresenter;
import com.beltato.xylive.ui.inf.IMessageFragment;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.local.LocalWebView;

public class MessageFragment extends BaseFragment implements IMessageFragment{

    @Bind(R.id.webView)
    LocalWebView webView;

    private MessageFragmentPresenter presenter;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_message_fragment_layout;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        presenter = new MessageFragmentPresenter(this);
    }

    @Override
    protected void initData() {
        presenter.loadWebView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public LocalWebView getWebView() {
        return webView;
    }

    @Override
    public Activity getMessageActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }
}
