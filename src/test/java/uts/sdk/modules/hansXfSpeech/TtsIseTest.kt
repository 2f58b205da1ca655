/*
 * Covers text-to-speech and evaluation through the plain API and plays the cloud by calling the
 * listener of the latest SpeechSynthesizer or SpeechEvaluator. The tests fix which engine
 * parameters a start sets and which payload each callback receives. A completion or a last result
 * closes the session and drops later reports; stop keeps the final evaluation result while cancel
 * or an error drops the rest. A session opened from inside the callback that closed the previous
 * one keeps its events.
 */
package uts.sdk.modules.hansXfSpeech

import com.iflytek.cloud.EvaluatorResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechEvaluator
import com.iflytek.cloud.SpeechSynthesizer
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class TtsIseTest : SpeechTestBase() {
    @Test
    fun speechSetsOnlyGivenParametersReportsProgressAndEndCloses() {
        // Before init, speech returns 0 and fails with 9020001 as fail(0).
        assertEquals(0, ttsSpeak(TtsSpeakOptions("hi", fail = record("fail"))))
        initApp()
        // After init an empty text still fails, now as fail(1), naming the field "text".
        ttsSpeak(TtsSpeakOptions("", fail = record("fail")))
        assertEquals(9020001, fail(0).errCode)
        assertEquals("text", (fail(1).data as UTSJSONObject)["field"])
        events.clear()
        onTtsBegin(record("begin"))
        onTtsProgress(record("progress"))
        onTtsEnd(record("end"))
        // speed 50.6 must reach the engine as "50". voiceName is passed on, engine_type defaults
        // to "cloud", and volume stays unset because none was given.
        val sid = ttsSpeak(TtsSpeakOptions("你好", voiceName = "xiaoyan", speed = 50.6))
        val engine = SpeechSynthesizer.current
        assertEquals("你好", engine.text)
        assertEquals("xiaoyan", engine.params["voice_name"])
        assertEquals("50", engine.params["speed"])
        assertEquals("cloud", engine.params["engine_type"])
        assertNull(engine.params["volume"])
        engine.listener.onSpeakBegin()
        engine.listener.onSpeakProgress(40, 0, 2)
        engine.listener.onCompleted(null)
        // The second completion finds the session closed, so events hold only begin, progress and
        // end.
        engine.listener.onCompleted(null)
        assertEquals(3, events.size)
        assertEquals(sid, json(0)["sessionId"])
        assertEquals(40, json(1)["progress"])
        // The progress payload carries the percentage and the end position from onSpeakProgress.
        assertEquals(2, json(1)["endPos"])
        assertEquals(sid, json(2)["sessionId"])
    }

    @Test
    fun aCompletionErrorFailsWith9040001AndStopSilencesTheEnd() {
        initApp()
        onTtsEnd(record("end"))
        onTtsError(record("error"))
        ttsSpeak(TtsSpeakOptions("a"))
        // A completion with an error goes only to the error listener, with 9040001 and the native
        // description, and not to the end listener.
        SpeechSynthesizer.current.listener.onCompleted(SpeechError(10114, "timeout"))
        assertEquals(9040001, fail(0).errCode)
        assertEquals("timeout", (fail(0).data as UTSJSONObject)["nativeDescription"])
        val sid = ttsSpeak(TtsSpeakOptions("b"))
        // The second positional argument is the callback that records "stopped"; the synthesizer's
        // running flag is off afterwards.
        ttsStop(TtsStopOptions(sid, { events.add("stopped") }))
        assertFalse(SpeechSynthesizer.current.running)
        SpeechSynthesizer.current.listener.onCompleted(null)
        // Dropping the error event leaves only "stopped", so the completion after a stop reaches
        // no end listener.
        assertEquals(listOf<Any?>("stopped"), events.drop(1))
    }

    private fun listenIse() {
        onIseBegin(record("begin"))
        onIseEnd(record("end"))
        onIseVolume(record("volume"))
        onIseResult(record("result"))
        onIseError(record("error"))
    }

    @Test
    fun evaluationPassesTheRawXmlAndOnlyTheLastResultCloses() {
        initApp()
        // An empty evaluation text fails at once with 9020002.
        iseStart(IseStartOptions("", fail = record("fail")))
        assertEquals(9020002, fail(0).errCode)
        events.clear()
        listenIse()
        // vadBos 5000.9 becomes "5000". Language, category, result level and text encoding get the
        // defaults asserted below.
        val sid = iseStart(IseStartOptions("今天天气很好", vadBos = 5000.9))
        val engine = SpeechEvaluator.current
        assertEquals("今天天气很好", engine.text)
        assertEquals("zh_cn", engine.params["language"])
        assertEquals("read_sentence", engine.params["category"])
        assertEquals("complete", engine.params["result_level"])
        assertEquals("utf-8", engine.params["text_encoding"])
        assertEquals("5000", engine.params["vad_bos"])
        engine.listener.onBeginOfSpeech()
        engine.listener.onVolumeChanged(3, null)
        engine.listener.onEndOfSpeech()
        // The XML passes as raw, unchanged. The second last result is dropped, which leaves begin,
        // volume, end and the result, where end carries the sessionId.
        engine.listener.onResult(EvaluatorResult("<xml_result/>"), true)
        engine.listener.onResult(EvaluatorResult("<late/>"), true)
        assertEquals(4, events.size)
        assertEquals(3, json(1)["volume"])
        assertEquals(sid, json(2)["sessionId"])
        assertEquals("<xml_result/>", json(3)["raw"])
        assertEquals(true, json(3)["isLast"])
    }

    @Test
    fun evaluationStopKeepsTheFinalResultAndCancelOrAnErrorDropsTheRest() {
        initApp()
        listenIse()
        val first = iseStart(IseStartOptions("a"))
        // After a stop, the final result still arrives as json(0).
        iseStop(IseStopOptions(first))
        SpeechEvaluator.current.listener.onResult(EvaluatorResult("<final/>"), true)
        assertEquals("<final/>", json(0)["raw"])
        val second = iseStart(IseStartOptions("b"))
        // After a cancel, the result sent next reaches no listener.
        iseCancel(IseCancelOptions(second))
        SpeechEvaluator.current.listener.onResult(EvaluatorResult("<x/>"), true)
        iseStart(IseStartOptions("c"))
        // An error with a null SpeechError reports 9050001 with nativeCode -1 and closes the
        // session, so the following result is dropped; the two events are the final result and
        // this error.
        SpeechEvaluator.current.listener.onError(null)
        SpeechEvaluator.current.listener.onResult(EvaluatorResult("<y/>"), true)
        assertEquals(2, events.size)
        assertEquals(9050001, fail(1).errCode)
        assertEquals(-1, (fail(1).data as UTSJSONObject)["nativeCode"])
    }

    @Test
    fun aSessionStartedByTheListenerThatClosedTheLastOneKeepsItsEvents() {
        initApp()
        // Trace: the first completion starts "next" from onTtsEnd, and the error completion on
        // "next" starts "again" from onTtsError. The begin that follows reaches the session
        // "again" and is recorded as tts; evaluation repeats the same chain below and records ise.
        onTtsEnd { ttsSpeak(TtsSpeakOptions("next")) }
        onTtsError { ttsSpeak(TtsSpeakOptions("again")) }
        onTtsBegin(record("tts"))
        ttsSpeak(TtsSpeakOptions("first"))
        SpeechSynthesizer.current.listener.onCompleted(null)
        SpeechSynthesizer.current.listener.onCompleted(SpeechError(10114, "timeout"))
        SpeechSynthesizer.current.listener.onSpeakBegin()
        onIseResult { iseStart(IseStartOptions("next")) }
        onIseError { iseStart(IseStartOptions("again")) }
        onIseBegin(record("ise"))
        iseStart(IseStartOptions("first"))
        SpeechEvaluator.current.listener.onResult(EvaluatorResult("<r/>"), true)
        SpeechEvaluator.current.listener.onError(null)
        SpeechEvaluator.current.listener.onBeginOfSpeech()
        assertEquals(listOf<Any?>("tts", "ise"), events.map { (it as Pair<*, *>).first })
    }
}
