/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. The spoken-answer evaluation engine; the latest one created is reachable as current.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechEvaluator extends SpeechEngine<EvaluatorListener> {
    public static volatile SpeechEvaluator current;

    private SpeechEvaluator(InitListener initListener) {
        super(initListener);
    }

    public static SpeechEvaluator createEvaluator(Context context, InitListener initListener) {
        current = new SpeechEvaluator(initListener);
        return current;
    }

    public int startEvaluating(String text, String extra, EvaluatorListener listener) {
        return start(text, listener);
    }

    /** Ends the recording; the cloud still sends the final result. */
    public void stopEvaluating() {
        running = false;
    }
}
