/*
 * Uni error type whose error code is a mutable Number.
 */
package uts.sdk.modules.hansXfSpeech

import io.dcloud.uniapp.IUniError

interface XfSpeechFail : IUniError {
    override var errCode: Number
}
