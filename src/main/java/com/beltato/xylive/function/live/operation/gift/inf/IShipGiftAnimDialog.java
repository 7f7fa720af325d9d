/*
 * Single-method contract for whatever shows a gift animation dialog.
 */
package com.beltato.xylive.function.live.operation.gift.inf;

/**
 * 关闭礼物动画对话框
 */

public interface IShipGiftAnimDialog {
    void dismissDialog();
}
