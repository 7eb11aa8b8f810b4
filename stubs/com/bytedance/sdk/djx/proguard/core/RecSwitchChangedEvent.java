// Stand-in for the short-video content SDK's event that the recommendation switch changed.
package com.bytedance.sdk.djx.proguard.core;

public class RecSwitchChangedEvent {
}
