// Stand-in for the OPPO ad SDK's self-render native ad interaction listener.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String message);
}
