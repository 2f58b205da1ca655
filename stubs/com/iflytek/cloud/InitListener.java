/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. The SDK reports an engine's init code through this.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
