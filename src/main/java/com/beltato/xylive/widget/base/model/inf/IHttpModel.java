package com.beltato.xylive.widget.base.model.inf;

/**
 * HttPMOldel自带的空
 * 
 */
public interface IHttpModel {
}
