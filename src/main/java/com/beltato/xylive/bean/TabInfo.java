package com.beltato.xylive.bean;

import com.beltato.xylive.widget.base.fragment.BaseFragment;

/**
 * 指示器标签信息
 * fragment 由 BaseIndicatorFragment/BaseIndicatorActivity 根据 clazz 创建
 */
public class TabInfo {

    //标签ID
    public int id;
    //标签名称
    public String name;
    //标签对应的Fragment类
    public Class<? extends BaseFragment> clazz;
    //标签对应的Fragment实例
    public BaseFragment fragment;

    /**
     * fragment is left null here and is created later from clazz.
     */
    public TabInfo(int id, String name, Class<? extends BaseFragment> clazz) {
        this.id = id;
        this.name = name;
        this.clazz = clazz;
    }
}
