// Stand-in for a response type of a third ad SDK: compile only, so that com.kwad.components.a.a.a compiles.
package com.kwad.sdk.core.response.b;

public class g {
}
