/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. One dictation result as the cloud sends it: a JSON string.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
