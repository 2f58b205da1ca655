/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. The text-to-speech engine; the latest one created is reachable as current.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechEngine<SynthesizerListener> {
    public static volatile SpeechSynthesizer current;

    private SpeechSynthesizer(InitListener initListener) {
        super(initListener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        current = new SpeechSynthesizer(initListener);
        return current;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return start(text, listener);
    }

    public void stopSpeaking() {
        running = false;
    }
}
