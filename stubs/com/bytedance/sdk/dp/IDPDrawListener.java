// Stand-in for the short-video content SDK's draw-feed listener: page changes and quizzes.
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPPageChange(int position) {
    }

    public void onDPQuiz(IDPQuizHandler handler, Map<String, Object> quiz) {
    }
}
