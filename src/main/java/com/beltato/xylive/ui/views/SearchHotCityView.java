/*
 * Shows up to six hot-city names as radio buttons split across two RadioGroups, and makes the two
 * groups behave as one selection. setCities stores the names and reapplies initData, which shows
 * one or both groups and fills the buttons. On each user pick, onCheckedChanged clears the other
 * group and posts the chosen index on EventBus. The changeGroup flag mutes the callbacks that
 * clearCheck fires while the code itself is clearing.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cyjh.widget.base.view.BaseView;
import com.beltato.xylive.R;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.ui.inf.ISearchCityFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索城市界面头部 ListView 的 热门城市模块
 * 用于显示六个热门城市
 */

public class SearchHotCityView extends BaseView implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "SearchHotCityView";
    /**
     * Six fixed slots laid out as two groups of three; cities entries beyond six are never shown.
     */
    private RadioButton city1, city2, city3, city4, city5, city6;
    private RadioGroup rg1, rg2;
    /**
     * Null hides both groups; one to three names show only the first group.
     */
    private String[] cities;
    private ISearchCityFragment iFragment;
    private RadioButton[]  cityButtons;
    /**
     * Starts at 0 and keeps the last pick even after the checks are cleared.
     */
    private int currentChooseCityIndex;

    public SearchHotCityView(Context context) {
        super(context);
    }

    public SearchHotCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置热门城市列表
     * @param cities
     */
    public void setCities(String[] cities){
        // initData uses the groups and buttons, so setCities only works after initView has run.
        this.cities = cities;
        initData();
        this.postInvalidate();
    }

    public void bindFragment(ISearchCityFragment fragment){
        this.iFragment = fragment;
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_search_city_item, this, true);
        rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rg2 = (RadioGroup) findViewById(R.id.radioGroup2);
        city1 = (RadioButton) findViewById(R.id.hotCity1);
        city2 = (RadioButton) findViewById(R.id.hotCity2);
        city3 = (RadioButton) findViewById(R.id.hotCity3);
        city4 = (RadioButton) findViewById(R.id.hotCity4);
        city5 = (RadioButton) findViewById(R.id.hotCity5);
        city6 = (RadioButton) findViewById(R.id.hotCity6);

        // Array order sets the mapping: button i shows cities[i] and stands for index i in posted
        // events.
        cityButtons = new RadioButton[]{city1,city2,city3,city4,city5,city6};
    }

    @Override
    public void initData() {

        if (cities == null) {
            rg1.setVisibility(View.GONE);
            rg2.setVisibility(View.GONE);
        } else {
            // With 4 names both groups show, buttons 0 to 3 get text, and buttons 4 and 5 become
            // INVISIBLE.
            if (cities.length <= 3) {
                rg1.setVisibility(View.VISIBLE);
                rg2.setVisibility(View.GONE);
            } else {
                rg1.setVisibility(View.VISIBLE);
                rg2.setVisibility(View.VISIBLE);
            }
        }

        if(cities!=null&&cities.length>0){
            for(int i=0;i<6;i++){
                if(i<cities.length){
                    cityButtons[i].setVisibility(View.VISIBLE);
                    cityButtons[i].setText(cities[i]);
                }else {
                    // INVISIBLE rather than GONE keeps the empty slots' space, so the shown
                    // buttons stay in their columns.
                    cityButtons[i].setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    @Override
    public void initListener() {
        rg1.setOnCheckedChangeListener(this);
        rg2.setOnCheckedChangeListener(this);
    }

    /**
     * True while this class clears checks itself; RadioGroup.clearCheck reports a change with id
     * -1, and the flag makes onCheckedChanged ignore it.
     */
    private boolean changeGroup = false;
    /**
     * 恢复没有选中状态
     */
    public void recoveryCheckStatus(){
        // Clears both groups without posting a switch event; currentChooseCityIndex keeps its old
        // value.
        changeGroup = true;
        rg1.clearCheck();
        rg2.clearCheck();
        changeGroup = false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(group==null||changeGroup)
            return;
        // Clearing the other group is what makes the six buttons act as a single choice across two
        // groups.
        if(group==rg1){
            changeGroup = true;
            rg2.clearCheck();
            changeGroup = false;
        }else{
            changeGroup = true;
            rg1.clearCheck();
            changeGroup = false;
        }

        // An id outside the six buttons leaves the previous index in place, and that index is
        // still posted.
        switch (checkedId){
            case R.id.hotCity1:currentChooseCityIndex = 0;break;
            case R.id.hotCity2:currentChooseCityIndex = 1;break;
            case R.id.hotCity3:currentChooseCityIndex = 2;break;
            case R.id.hotCity4:currentChooseCityIndex = 3;break;
            case R.id.hotCity5:currentChooseCityIndex = 4;break;
            case R.id.hotCity6:currentChooseCityIndex = 5;break;
        }

        EventBus.getDefault().post(new Event.SearchHotCitySwitchEvent(currentChooseCityIndex));
    }

    /**
     *当前选中的城市
     * @return
     */
	public int getCurrentChooseCityIndex(){
		
		// Returns the last picked index, or 0 before any pick.
		return		currentChooseCityIndex;
	}
}
