/*
 * Holds the permission name that guards receipt of push messages, kept as a compile-time constant
 * so manifest-level and code-level checks share one string.
 */
package com.beltato.xylive;

/**
 * Permission  权限常量
 */
public final class Manifest {

    public static final class permission {
        /** 接收PUSH消息权限  */
        public static final String RECEIVE_MSG = "com.beltato.xylive.permission.RECEIVE_MSG";
    }

}
