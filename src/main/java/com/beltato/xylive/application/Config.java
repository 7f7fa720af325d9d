/*
 * Holds a process-wide, mutable beauty level for live streaming, starting at 100.
 */
package com.beltato.xylive.application;

public class Config {

    //美颜级别
    public static int live_beauty_level = 100;
}
