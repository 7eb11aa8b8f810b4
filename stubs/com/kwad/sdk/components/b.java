// Stand-in for a component type of a third ad SDK: compile only, so that com.kwad.components.a.a.a compiles.
package com.kwad.sdk.components;

public interface b {
}
