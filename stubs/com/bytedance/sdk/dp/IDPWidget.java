// Stand-in for the short-video content SDK's widget: its fragment and its page.
package com.bytedance.sdk.dp;

import android.app.Fragment;

public interface IDPWidget {
    Fragment getFragment2();

    void setCurrentPage(int page);
}
