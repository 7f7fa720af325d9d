/*
 * Three message scopes, plain constants with no codes or methods.
 */
package com.beltato.xylive.menum;

public enum EMsgScopeType {
    E_P2P,
    E_ROOM,
    E_TEAM,
}
