/*
 * Typed record of one parsed Iat text piece; sn and text are non-null, rg is optional.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class ParsedIatText(
    @JsonNotNull
    var sn: Number,
    @JsonNotNull
    var text: String,
    var rg: UTSArray<Number>? = null
) : UTSObject();
