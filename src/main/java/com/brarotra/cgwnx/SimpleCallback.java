/*
 * One-method completion callback; InitDPHolder passes one to DPHolder.init and reads start status
 * in onComplete.
 */
package com.brarotra.cgwnx;

public interface SimpleCallback {
    void onComplete();
}
