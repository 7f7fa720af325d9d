/*
 * Lets the user pick one of two sex options and hands the choice back to the caller. The incoming
 * "sex" extra is read into checkIndex, used to preselect a radio button, overwritten by the
 * group's listener, and returned as the "sex" extra with RESULT_OK when the toolbar listener
 * fires.
 */
package com.beltato.xylive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;

public class MineEditDetailSexActivity extends BaseToolbarActivity {

    @Bind(R.id.mineEditDetailSexMale)
    RadioButton rbMale;
    @Bind(R.id.mineEditDetailSexFemale)
    RadioButton rbFemale;
    @Bind(R.id.mineEditDetailSexParent)
    RadioGroup rgSex;
    /**
     * 1 stands for the male button and 2 for the female one; any other value, such as the default
     * 0, stays unchanged until the user picks.
     */
    private int checkIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_edit_detail_sex);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackAndRightOnlyTextToolbar(this, getString(R.string.live_search_cancel), getString(R.string.edit_sex), getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the group was never touched, the received value goes back as is, e.g. 0 when
                // the caller put no extra.
                Intent intent = new Intent();
                intent.putExtra("sex", checkIndex);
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
        checkIndex = getIntent().getIntExtra("sex", 0);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Needs checkIndex to have been read from the intent already; any value other than 1 or 2
        // leaves both buttons unchecked.
        if (checkIndex == 1) {
            rbMale.setChecked(true);
        } else if (checkIndex == 2) {
            rbFemale.setChecked(true);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the male button maps to 2, including -1 when the group's check
                // is cleared.
                if (checkedId == R.id.mineEditDetailSexMale) {
                    checkIndex = 1;
                } else {
                    checkIndex = 2;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
