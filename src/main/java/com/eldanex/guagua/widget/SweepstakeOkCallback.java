/*
 * Declares no methods; SweepstakeDialog accepts one through setOnClickOkCallBack.
 */
package com.eldanex.guagua.widget;

public interface SweepstakeOkCallback{
}
