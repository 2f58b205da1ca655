/*
 * Drives dictation through the plain API and plays the cloud by calling the listener that the
 * latest SpeechRecognizer recorded. The tests fix how result pieces merge into one text and which
 * engine parameters a start sets. They also fix how stop, cancel, an unparsable result and an
 * engine error close a session or keep it open. A session opened from inside the callback that
 * closed the previous one must keep its events. listen registers one recording callback per event
 * kind, so events holds every report in arrival order.
 */
package uts.sdk.modules.hansXfSpeech

import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class IatTest : SpeechTestBase() {
    private fun listen() {
        onIatBegin(record("begin"))
        onIatVolume(record("volume"))
        onIatEnd(record("end"))
        onIatResult(record("result"))
        onIatError(record("error"))
    }

    @Test
    fun dictationMergesPiecesIntoOneTextAndTheLastResultClosesTheSession() {
        // Before init, a start returns 0 instead of a session id and reports 9020001 through fail.
        assertEquals(0, iatStart(IatStartOptions(fail = record("fail"))))
        assertEquals(9020001, fail(0).errCode)
        events.clear()
        initApp()
        listen()
        // The returned id is also handed to success, at index 0.
        val sid = iatStart(IatStartOptions(success = record("ok")))
        assertEquals(sid, json(0)["sessionId"])
        val cloud = SpeechRecognizer.current.listener
        cloud.onBeginOfSpeech()
        cloud.onVolumeChanged(7, null)
        iatResult(piece(1, "今天"))
        cloud.onEndOfSpeech()
        iatResult(piece(2, "很好"), true)
        // This arrives after the session was closed by the previous last result, so it is dropped;
        // events stay at 6: ok, begin, volume, result, end and the final result.
        iatResult(piece(3, "late"), true)
        assertEquals(6, events.size)
        assertEquals(sid, json(1)["sessionId"])
        assertEquals(7, json(2)["volume"])
        assertEquals("今天", json(3)["text"])
        assertEquals(sid, json(4)["sessionId"])
        // The final text joins every piece of the session: "今天" plus "很好".
        assertEquals("今天很好", json(5)["text"])
        assertEquals(true, json(5)["isLast"])
        // Session ids count up by one from start to start.
        assertEquals(sid.toInt() + 1, iatStart(IatStartOptions()))
    }

    @Test
    fun theEngineGetsDefaultsTruncatedNumbersAndFlagsWithOldParametersCleared() {
        initApp()
        // 4000.7 must become "4000" by truncation; ptt true and asrPtt false must arrive as "1"
        // and "0".
        iatStart(IatStartOptions(vadBos = 4000.7, vadEos = 900, ptt = true, asrPtt = false))
        val params = SpeechRecognizer.current.params
        assertEquals("iat", params["domain"])
        assertEquals("zh_cn", params["language"])
        assertEquals("mandarin", params["accent"])
        assertEquals("cloud", params["engine_type"])
        assertEquals("json", params["result_type"])
        assertEquals("4000", params["vad_bos"])
        assertEquals("900", params["vad_eos"])
        assertEquals("1", params["ptt"])
        assertEquals("0", params["asr_ptt"])
        // params is the same map as before; null vad_bos and ptt show that the earlier values are
        // gone. The engine empties that map only on setParameter with key params and a null value.
        iatStart(IatStartOptions(language = "en_us", engineType = "local"))
        assertEquals("en_us", params["language"])
        assertEquals("local", params["engine_type"])
        assertNull(params["vad_bos"])
        assertNull(params["ptt"])
    }

    @Test
    fun stopKeepsTheSessionForTheLastResult() {
        initApp()
        listen()
        val sid = iatStart(IatStartOptions())
        // The second positional argument is the callback that records "stopped".
        iatStop(IatStopOptions(sid, { events.add("stopped") }))
        assertFalse(SpeechRecognizer.current.running)
        // The recognizer's running flag is already off, yet this last result still reaches the
        // result listener as json(1), so stop keeps the session open for it.
        iatResult(piece(1, "end"), true)
        assertEquals("stopped", events[0])
        assertEquals("end", json(1)["text"])
    }

    @Test
    fun cancelDropsEverythingTheEngineSendsAfterwards() {
        initApp()
        listen()
        val sid = iatStart(IatStartOptions())
        iatCancel(IatCancelOptions(sid, { events.add("cancelled") }))
        // After a cancel, neither the late result nor onEndOfSpeech reaches a listener; only
        // "cancelled" is recorded.
        iatResult(piece(1, "late"), true)
        SpeechRecognizer.current.listener.onEndOfSpeech()
        assertEquals(listOf<Any?>("cancelled"), events)
    }

    @Test
    fun aReplacementBlanksItsRangeAndABadRangeIsDropped() {
        initApp()
        listen()
        iatStart(IatStartOptions())
        iatResult(piece(0, "a"))
        iatResult(piece(1, "b"))
        iatResult(piece(2, "c"))
        // Trace: pieces 0, 1 and 2 give "abc". An rpl with range 1 to 2, given as strings, blanks
        // pieces 1 and 2 and adds X, giving "aX".
        iatResult(piece(3, "X", ""","pgs":"rpl","rg":["1","2"]"""))
        assertEquals("aX", json(3)["text"])
        // The range [0,true] is not usable, so it is ignored and Y is simply added: "aXY".
        iatResult(piece(4, "Y", ""","pgs":"rpl","rg":[0,true]"""))
        assertEquals("aXY", json(4)["text"])
        // Under pgs apd the range [0,4] replaces nothing, and Z is added: "aXYZ".
        iatResult(piece(5, "Z", ""","pgs":"apd","rg":[0,4]"""))
        assertEquals("aXYZ", json(5)["text"])
    }

    @Test
    fun anUnparsableResultFailsWith9030004AndStillClosesOnTheLast() {
        initApp()
        listen()
        iatStart(IatStartOptions())
        // Unparsable JSON with isLast set must report 9030004 with the raw string as data and
        // close the session, so the late piece that follows adds no event.
        iatResult("{not json", true)
        iatResult(piece(1, "late"), true)
        assertEquals(1, events.size)
        assertEquals(9030004, fail(0).errCode)
        assertEquals("{not json", (fail(0).data as UTSJSONObject)["raw"])
    }

    @Test
    fun anEngineErrorReachesTheListenerWithItsCodeAndDescriptionAndCloses() {
        initApp()
        listen()
        iatStart(IatStartOptions())
        // An engine error reaches the error listener once, with 9030001 and "iat start failed" and
        // the native code and description as data; the following onError(null) finds the session
        // closed.
        SpeechRecognizer.current.listener.onError(SpeechError(10118, "no speech"))
        SpeechRecognizer.current.listener.onError(null)
        assertEquals(1, events.size)
        assertEquals(9030001, fail(0).errCode)
        assertEquals("iat start failed", fail(0).errMsg)
        val data = fail(0).data as UTSJSONObject
        assertEquals(10118, data["nativeCode"])
        assertEquals("no speech", data["nativeDescription"])
    }

    @Test
    fun aSessionStartedByTheListenerThatClosedTheLastOneKeepsItsEvents() {
        initApp()
        // Trace: the first session's last result starts a second session inside onIatResult. An
        // error on the second starts a third inside onIatError. Piece b then reaches the third
        // session, so closing a session after its listener ran must leave the session begun inside
        // that listener open.
        onIatError { iatStart(IatStartOptions()) }
        onIatResult { if (it["isLast"] == true) iatStart(IatStartOptions()) else events.add(it["text"]) }
        iatStart(IatStartOptions())
        iatResult(piece(1, "a"), true)
        SpeechRecognizer.current.listener.onError(null)
        iatResult(piece(1, "b"))
        assertEquals(listOf<Any?>("b"), events)
    }
}
