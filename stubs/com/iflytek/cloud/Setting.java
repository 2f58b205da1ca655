/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. The SDK's log switch.
 */
package com.iflytek.cloud;

public class Setting {
    /** Whether the SDK writes its own log lines; read by whoever checks the switch. */
    public static volatile boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
