/*
 * JSON-object counterpart of SetLogEnabledOptions, holding callbacks as untyped UTSCallback values
 * instead of Kotlin function types.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class SetLogEnabledOptionsJSONObject : UTSJSONObject() {
    var enabled: Boolean = false;
    var success: UTSCallback? = null;
    var fail: UTSCallback? = null;
    var complete: UTSCallback? = null;
}
