/*
 * Checks the ByJs entry points, which take options as JSON objects and callbacks as UTSCallback. A
 * single test runs init, dictation, speech, the log switch and destroy in that order. Every
 * callback appends its name and its single argument to events, so json(n) and fail(n) read the
 * payloads back in arrival order. Registering the same UTSCallback twice must keep one fnJS
 * wrapper.
 */
package uts.sdk.modules.hansXfSpeech

import com.iflytek.cloud.SpeechRecognizer
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class BridgeTest : SpeechTestBase() {
    /**
     * singleOrNull yields null when invoke gets no arguments or more than one, so each event holds
     * at most one payload.
     */
    private fun callback(name: String) = object : UTSCallback() {
        override fun invoke(vararg args: Any?): Any? = events.add(name to args.singleOrNull())
    }

    @Test
    fun byJsFunctionsCopyOptionsCallTheCallbacksAndCacheOneWrapper() {
        initByJs(XfInitOptionsJSONObject().apply { appId = "js"; success = callback("init") })
        idle()
        assertEquals("js", json(0)["appId"])
        val onResult = callback("result")
        onIatResultByJs(onResult)
        // fnJS holds the wrapper made at the first registration; assertSame requires the second
        // registration to reuse it.
        val wrapper = onResult.fnJS
        onIatResultByJs(onResult)
        assertSame(wrapper, onResult.fnJS)
        // A vadBos of 3000.5 must reach the recognizer as "3000", so the fraction is dropped, not
        // rounded.
        val sid = iatStartByJs(IatStartOptionsJSONObject().apply { vadBos = 3000.5; complete = callback("done") })
        assertEquals(sid, json(1)["sessionId"])
        assertEquals("3000", SpeechRecognizer.current.params["vad_bos"])
        iatResult(piece(1, "js"), true)
        assertEquals("js", json(2)["text"])
        ttsSpeakByJs(TtsSpeakOptionsJSONObject().apply { text = ""; fail = callback("fail") })
        // Index 3 follows init success, the iatStart complete and the result; an empty text fails
        // at once with 9020002.
        assertEquals(9020002, fail(3).errCode)
        setLogEnabledByJs(SetLogEnabledOptionsJSONObject().apply { enabled = true; complete = callback("log") })
        // The comparison is on the exact class, so the complete payload must be a plain
        // UTSJSONObject and not a subclass.
        assertEquals(UTSJSONObject::class, json(4)::class)
        destroyByJs()
        iatStopByJs(IatStopOptionsJSONObject().apply { sessionId = sid; fail = callback("fail") })
        // After destroyByJs, stopping the earlier session fails with 9020001, the not-ready code.
        assertEquals(9020001, fail(5).errCode)
    }
}
