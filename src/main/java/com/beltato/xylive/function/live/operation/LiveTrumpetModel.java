/*
 * Declares an empty public class with no fields or methods.
 */
package com.beltato.xylive.function.live.operation;

public class LiveTrumpetModel {
}
