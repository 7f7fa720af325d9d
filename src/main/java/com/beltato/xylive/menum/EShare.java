/*
 * Share targets as plain constants, with E_NON first and no codes.
 */
package com.beltato.xylive.menum;

public enum EShare {
    E_NON,
    E_SINA,
    E_WEIXI,
    E_QQ,
    E_PYQ,
    E_SHOT,
}
