/*
 * Declares one keep-alive task whose run may throw any exception.
 */
package com.beltato.xylive.tools.guardian;

/**
 * 保活守护对象，由GuardianModel定时调用
 */
public interface IGuardian {
    /**
     * GuardianModel ignores the returned boolean and only prints the stack trace of anything
     * thrown.
     */
    boolean run() throws Exception;
}
