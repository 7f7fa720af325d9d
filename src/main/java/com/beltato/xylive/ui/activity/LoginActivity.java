package com.beltato.xylive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.presenter.LoginPresenter;
import com.beltato.xylive.tools.umeng.UMManager;
import com.beltato.xylive.ui.inf.ILoginActivity;

/**
 * 登录页面：微信、QQ、微博三种第三方登录
 */
public class LoginActivity extends CYJHAppCompatActivity implements ILoginActivity {

    private LoginPresenter mP;

    /**
     * Each button hands over to the presenter, which starts the matching third-party login; the
     * result comes back as a LoginResultEvent.
     */
    @OnClick({R.id.loginWxBtn, R.id.loginQqBtn, R.id.loginSinaBtn})
    void onLoginClick(View view) {
        switch (view.getId()) {
            case R.id.loginWxBtn:
                mP.loginWX();
                break;
            case R.id.loginQqBtn:
                mP.loginQQ();
                break;
            case R.id.loginSinaBtn:
                mP.loginSina();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Clicks can only arrive after onCreate returns, and by then mP is set.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Creating the presenter also starts the update check.
        mP = new LoginPresenter(this);
        // Registered here so a login result posted while this page is open is received.
        mP.register();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The third-party SDK gets its authorisation result through here.
        mP.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below; keep the two calls matched.
        UMManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMManager.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances register in onCreate, so a destroyed page receives no more login events.
        mP.unregister();
        ButterKnife.unbind(this);
    }

    @Override
    public LoginActivity getActivity() {
        return this;
    }
}
