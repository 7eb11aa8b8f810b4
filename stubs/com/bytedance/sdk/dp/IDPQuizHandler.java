// Stand-in for the short-video content SDK's quiz handler: takes the player's answer to a quiz.
package com.bytedance.sdk.dp;

public interface IDPQuizHandler {
    void reportResult(int score);
}
