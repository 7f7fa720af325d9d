/*
 * Edits a personal sign received under the "sign" extra and returns the edited text under the same
 * extra with RESULT_OK when the right toolbar button is pressed. The left button only finishes, so
 * the caller gets no result. initData and the text watcher keep two things in step with the text:
 * the clear button shows only while there is text, and the label shows how many of SIGN_MAX_LENGTH
 * characters are left. initData uses views bound in initView, so initView must run first.
 */
package com.beltato.xylive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltato.xylive.R;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;

/**
 * 编辑个性签名Activity
 */
public class MineEditDetailSignActivity extends BaseToolbarActivity {

    /**
     * The layout caps the sign at this many characters.
     */
    private static final int SIGN_MAX_LENGTH = 30;

    @Bind(R.id.mineEditDetailSignEdit)
    EditText etSign;

    @Bind(R.id.mineEditDetailSignClearBtn)
    ImageView ivClearText;

    @Bind(R.id.mineEditDetailSignAllowNum)
    TextView tvSignAllowNum;

    /**
     * 上一个页面传递的sign
     */
    private String originSign;

    @OnClick({R.id.mineEditDetailSignClearBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mineEditDetailSignClearBtn:
                // Clearing fires the text watcher, which hides this button and resets the count to
                // 30.
                etSign.getText().clear();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_edit_detail_sign);
    }

    @Override
    protected void initToolbarFunction() {
        // The left text finishes the page without a result; only the right text sets one.
        ToolbarFactory.initLeftBackAndRightOnlyTextToolbar(this, getString(R.string.live_search_cancel), getString(R.string.edit_sign), getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty sign is allowed; it is returned under the "sign" extra.
                Intent intent = new Intent();
                intent.putExtra("sign", etSign.getText().toString());

                // The result must be set before finish for the caller to receive it.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        originSign = getIntent().getStringExtra("sign");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        etSign.setText(originSign);
        // Puts the cursor after the existing sign rather than at its start.
        etSign.setSelection(etSign.length());
        ivClearText.setVisibility(etSign.length() > 0 ? View.VISIBLE : View.GONE);
        // Example: a 12-character sign shows 30 - 12 = 18 left.
        tvSignAllowNum.setText(String.format(getString(R.string.mine_edit_detail_name_allow_num), "" + (SIGN_MAX_LENGTH - etSign.length())));
    }

    @Override
    public void initListener() {
        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // An empty box has nothing to clear, so the button goes away.
                if (charSequence.length() <= 0) {
                    ivClearText.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }

                // Recomputed from the new text on every change, including pastes and clears.
                tvSignAllowNum.setText(String.format(getString(R.string.mine_edit_detail_name_allow_num), "" + (SIGN_MAX_LENGTH - charSequence.length())));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
