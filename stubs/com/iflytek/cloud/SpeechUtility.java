/*
 * Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), which no registry serves and whose cloud,
 * microphone and speaker cannot be had here. The utility holds the parameters, such as appid=..., that every engine needs.
 */
package com.iflytek.cloud;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {
    private static volatile SpeechUtility utility;

    public final Map<String, String> params = new HashMap<>();

    private SpeechUtility(String params) {
        for (String pair : params.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) this.params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }

    /** Parses "key=value,key=value" parameters; the newest utility replaces the one before. */
    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params == null ? "" : params);
        return utility;
    }

    /** True once a utility was created with a non-empty appid. */
    static boolean hasAppId() {
        SpeechUtility u = utility;
        String appId = u == null ? null : u.params.get("appid");
        return appId != null && !appId.isEmpty();
    }
}
