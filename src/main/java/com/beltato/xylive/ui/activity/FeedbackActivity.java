/*
 * Shows the feedback form, which has a content field, a contact field with a clear icon, and a
 * commit button. The work is done by FeedbackActivityPresenter, which reaches the views through
 * the IFeedbackActivity getters at the bottom. initData and initListener use both the presenter
 * and the bound views, so they must run after initDataBeforView and initView.
 */
package com.beltato.xylive.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltato.xylive.R;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.presenter.FeedbackActivityPresenter;
import com.beltato.xylive.ui.inf.IFeedbackActivity;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseToolbarActivity implements IFeedbackActivity {

    @Bind(R.id.feedbackContentEdit)
    EditText etContent;
    @Bind(R.id.feedbackConnectionEdit)
    EditText etConnection;
    @Bind(R.id.feedbackClearBtn)
    ImageView ivClear;

    private FeedbackActivityPresenter presenter;

    @OnClick({R.id.feedbackClearBtn, R.id.feedbackCommitBtn})
    void onClick(View view) {
        // Both buttons share this handler, so the view id picks the action; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.feedbackClearBtn:
                presenter.clearText();
                break;
            case R.id.feedbackCommitBtn:
                // The presenter checks both fields and closes this screen after the server
                // replies.
                presenter.commitFeedback();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
    }

    @Override
    protected void initToolbarFunction() {
        // Sets the toolbar's left text to Constants.TOOLBAR_LEFT_EMPTY_STR and its title to the
        // feedback_title string.
        ToolbarFactory.initLeftBackFinishToolbar(this, Constants.TOOLBAR_LEFT_EMPTY_STR, getString(R.string.feedback_title));
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        // The presenter is created here, before initView binds the views, and it is given this
        // activity as its view interface.
        presenter = new FeedbackActivityPresenter(this);
    }

    @Override
    public void initView() {
        // This call fills the @Bind fields; until it runs they are null.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The TextWatcher only reacts to later edits, so this call matches the icon to any text
        // the field already holds.
        presenter.changeClearIconVisible(etConnection.length() > 0);
    }

    @Override
    public void initListener() {
        // The clear icon shows only while the contact field holds text.
        etConnection.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The length of the new text decides the icon: for example, deleting the last
                // character gives 0, so false is passed.
                presenter.changeClearIconVisible(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the three view fields to null, so presenter calls after this point would
        // get null views from the getters.
        ButterKnife.unbind(this);
    }

    @Override
    public ImageView getClearIcon() {
        return ivClear;
    }

    @Override
    public EditText getFeedbackContentEditText() {
        return etContent;
    }

    @Override
    public EditText getConnectionEditText() {
        return etConnection;
    }

    @Override
    public Activity getFeedbackActivity() {
        return this;
    }
}
