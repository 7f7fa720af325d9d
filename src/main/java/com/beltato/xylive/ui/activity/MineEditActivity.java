/*
 * Shows the user's profile for editing and passes every action to MineEditActivityPresenter.
 * initDataBeforView creates the presenter and reads the EditUserInfo extra, and initData passes
 * that info to bindView, which fills the views reached through the getters. Row taps open a popup
 * or separate edit screens through the presenter, and activity results and permission results go
 * back to it. onPause asks the presenter to update the text each time the screen is covered.
 */
package com.beltato.xylive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltato.xylive.R;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.bean.EditUserInfo;
import com.beltato.xylive.presenter.MineEditActivityPresenter;
import com.beltato.xylive.ui.inf.IMineEditActivity;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;
import com.beltato.xylive.widget.ui.RoundedImageView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class MineEditActivity extends BaseToolbarActivity implements IMineEditActivity {

    @Bind(R.id.mineEditItemAvatar)
    RoundedImageView editItemAvatar;

    @Bind(R.id.mineEditItemNickName)
    TextView editItemNickName;

    @Bind(R.id.mineEditItemSex)
    TextView editItemSex;

    @Bind(R.id.mineEditItemSign)
    TextView editItemSign;

    @Bind(R.id.mineEditItemLocation)
    TextView editItemLoc;

    /**
     * Created in initDataBeforView; onPause, onClick and both result callbacks use it, so it has
     * to be set before any of them runs.
     */
    private MineEditActivityPresenter presenter;

    /**
     * Null when the intent carried no parcelable under USER_INFO_INTENT_EXTRA; initData then skips
     * bindView, and the views keep their layout values.
     */
    private EditUserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_edit);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPause also runs when one of the edit screens opened from here covers this activity, so
        // updateText runs before each of those screens starts.
        presenter.updateText();
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, Constants.TOOLBAR_LEFT_EMPTY_STR, getString(R.string.edit));
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        presenter = new MineEditActivityPresenter(this);

        userInfo = getIntent().getParcelableExtra(Constants.USER_INFO_INTENT_EXTRA);
    }

    @Override
    public void toActivity(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    @OnClick({R.id.mineEditAvatar, R.id.mineEditNickName, R.id.mineEditSex, R.id.mineEditSign, R.id.mineEditLocation})
    void onClick(View view){
        // Ids that have no case here are ignored.
        switch (view.getId()) {
            case R.id.mineEditAvatar:
                presenter.showSelectPopupWindow();
                break;

            case R.id.mineEditNickName:
                presenter.toNickNameEditActivity();
                break;
            case R.id.mineEditSex:

                presenter.toSexEditActivity();
                break;

            case R.id.mineEditSign:

                presenter.toSignEditActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base class still dispatches results to fragments; the presenter
        // then handles the request codes it started.
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request code and the grant results are passed on; the permission names are
        // dropped.
        presenter.doNext(requestCode, grantResults);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        if (userInfo != null)
            presenter.bindView(userInfo);
    }

    @Override
    public void initListener() {

    }

    @Override
    public RoundedImageView getUserEditAvatar() {
        return editItemAvatar;
    }

    @Override
    public TextView getUserEditNameTV() {
        return editItemNickName;
    }

    @Override
    public TextView getUserEditSexTV() {
        return editItemSex;
    }

    @Override
    public TextView getUserEditSign() {
        return editItemSign;
    }

    @Override
    public TextView getUserEditLocation() {
        return editItemLoc;
    }

    /**
     * The activity is returned as an RxAppCompatActivity, which it is through BaseToolbarActivity.
     */
    @Override
    public RxAppCompatActivity getActivity() {
        return this;
    }
}
