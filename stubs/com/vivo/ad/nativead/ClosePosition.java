// Stand-in for the vivo SDK's corners a native ad's close button can sit in.
package com.vivo.ad.nativead;

public enum ClosePosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
