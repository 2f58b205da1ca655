/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. What the cloud answers in an evaluation session reaches this.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {
    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onVolumeChanged(int volume, byte[] data);

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
