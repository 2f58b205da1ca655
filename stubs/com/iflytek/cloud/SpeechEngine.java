/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. What the three engines share: the parameters of the session, its listener and state,
 * and the init report on the main looper. Whoever plays the cloud reads these and hands its answers
 * to the recorded listener.
 */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SpeechEngine<L> {
    /** Returned by a start call when no utility with an appid exists or the engine is destroyed. */
    public static final int ERROR_NOT_READY = 1;

    public final Map<String, String> params = new LinkedHashMap<>();
    /** The listener of the latest session, kept after it ends so late answers can still be sent. */
    public L listener;
    public String text;
    public boolean running;
    public boolean destroyed;
    public int sessions;

    SpeechEngine(InitListener initListener) {
        final int code = SpeechUtility.hasAppId() ? 0 : ERROR_NOT_READY;
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> initListener.onInit(code));
        }
    }

    /** "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    int start(String text, L listener) {
        if (destroyed || !SpeechUtility.hasAppId()) return ERROR_NOT_READY;
        this.text = text;
        this.listener = listener;
        this.running = true;
        this.sessions++;
        return 0;
    }

    public void cancel() {
        running = false;
    }

    public boolean destroy() {
        running = false;
        destroyed = true;
        return true;
    }
}
