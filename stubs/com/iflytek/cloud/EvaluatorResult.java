/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. One evaluation result as the cloud sends it: an XML string.
 */
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
