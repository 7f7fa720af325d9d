/*
 * Declares a single constant with no integer code or methods.
 */
package com.beltato.xylive.menum;

public enum  EHideView {
    E_HIDE_ALL,
}
