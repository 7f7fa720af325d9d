/*
 * Lets the user change the nickname received in the "name" extra and returns the new one as a
 * result under the same key. initDataBeforView reads the extra, initView binds the views, and
 * initData fills the field and the remaining-character label. initListener keeps the label and the
 * clear button in step with each edit. The toolbar's complete action rejects text that is blank
 * after trimming and shows a toast; otherwise it sets RESULT_OK with the name and closes.
 */
package com.beltato.xylive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;

/**
 * 编辑昵称Activity
 */
public class MineEditDetailNameActivity extends BaseToolbarActivity {

    @Bind(R.id.mineEditDetailNameEdit)
    EditText etName;

    @Bind(R.id.mineEditDetailClearBtn)
    ImageView ivClearText;

    @Bind(R.id.mineEditDetailNameAllowNum)
    TextView tvNameAllowNum;

    /**
     * 上一个页面传递的name
     */
    private String originNickName;

    @OnClick({R.id.mineEditDetailClearBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mineEditDetailClearBtn:
                // Clearing the Editable fires the text watcher, which hides this button and resets
                // the label to 10.
                etName.getText().clear();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mine_edit_detail_name);
    }

    @Override
    protected void initToolbarFunction() {
         // The listener passed here handles the right-hand complete text.
         ToolbarFactory.initLeftBackAndRightOnlyTextToolbar(this, getString(R.string.live_search_cancel), getString(R.string.edit_name), getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "  " trims to empty and is rejected with the toast, while " Al " passes
                // the check and is returned untrimmed as " Al ".
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showToast(BaseApplication.getInstance(), getString(R.string.mine_edit_detail_name_not_empty));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", etName.getText().toString());

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        // Null when the caller sent no name; setText(null) in initData then shows an empty field,
        // and the label reads 10.
        originNickName = getIntent().getStringExtra("name");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        etName.setText(originNickName);
         // The remaining count assumes a limit of 10 characters: a 4-character name shows 6.
         // The layout caps the name at 10 (maxLength), so the count stops at 0.
         tvNameAllowNum.setText(String.format(getString(R.string.mine_edit_detail_name_allow_num), "" + (10 - etName.length())));
    }

    @Override
    public void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Example: typing "Ann" gives length 3, so the button shows and the label reads 7;
                // deleting every character hides the button and the label reads 10.
                if (charSequence.length() <= 0) {
                    ivClearText.setVisibility(View.GONE);
                } else {
                    ivClearText.setVisibility(View.VISIBLE);
                }

                tvNameAllowNum.setText(String.format(getString(R.string.mine_edit_detail_name_allow_num), "" + (10 - charSequence.length())));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
