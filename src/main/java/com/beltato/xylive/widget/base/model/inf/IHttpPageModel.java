package com.beltato.xylive.widget.base.model.inf;

/**
 * Http带分页btnHttpPageModel 标准接口
 * 
 */
public interface IHttpPageModel {
}
