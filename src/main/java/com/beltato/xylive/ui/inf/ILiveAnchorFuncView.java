/*
 * Marker interface that declares no methods, so implementing it adds no obligations.
 */
package com.beltato.xylive.ui.inf;

public interface ILiveAnchorFuncView {
}
