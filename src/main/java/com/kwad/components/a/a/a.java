/*
 * Extends b and declares four more methods returning int, boolean, boolean and g.
 */
package com.kwad.components.a.a;

import com.kwad.sdk.components.b;
import com.kwad.sdk.core.response.b.g;

public interface a extends b {
    int uI();
    boolean uJ();
    boolean uK();
    g uL();
}
