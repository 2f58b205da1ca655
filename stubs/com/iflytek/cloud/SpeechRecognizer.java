/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. The dictation engine; the latest one created is reachable as current.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer extends SpeechEngine<RecognizerListener> {
    public static volatile SpeechRecognizer current;

    private SpeechRecognizer(InitListener initListener) {
        super(initListener);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        current = new SpeechRecognizer(initListener);
        return current;
    }

    public int startListening(RecognizerListener listener) {
        return start(null, listener);
    }

    /** Ends the recording; the cloud still sends the last result. */
    public void stopListening() {
        running = false;
    }
}
