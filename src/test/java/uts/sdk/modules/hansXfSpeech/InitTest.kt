/*
 * Covers init, setLogEnabled and destroy. Engines post their init code to the main looper, so init
 * reports success only after idle() runs the queued task; an empty appId is rejected at once. The
 * tests also cover a failing init code, re-init with the same id or a new one, the log switch
 * silencing module output and the SDK log, teardown, and a retry made from inside the fail
 * callback.
 */
package uts.sdk.modules.hansXfSpeech

import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechRecognizer
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class InitTest : SpeechTestBase() {
    @Test
    fun initSucceedsOnceTheEngineReportsAndRejectsAnEmptyAppId() {
        // The empty appId fails before the looper runs, with 9020002 and the field name as data.
        init(XfInitOptions("", success = record("ok"), fail = record("fail")))
        assertEquals(9020002, fail(0).errCode)
        assertEquals("appId", (fail(0).data as UTSJSONObject)["field"])
        events.clear()

        init(XfInitOptions("app1", success = record("ok"), fail = record("fail"), complete = record("done")))
        // Neither success nor complete has run yet, because both wait for the posted init code.
        assertTrue(events.isEmpty())
        idle()
        assertEquals("app1", json(0)["appId"])
        assertEquals("app1", json(1)["appId"])
    }

    @Test
    fun aNonZeroInitCodeFailsWith9020003AndLeavesTheModuleNotReady() {
        // A blank appId passes the empty check, yet the engine reports init code 1. Init fails
        // with 9020003 and carries that code as nativeCode, and the module stays not ready, so a
        // start returns 0.
        init(XfInitOptions(" ", fail = record("fail")))
        idle()
        assertEquals(9020003, fail(0).errCode)
        assertEquals(1, (fail(0).data as UTSJSONObject)["nativeCode"])
        assertEquals(0, iatStart(IatStartOptions()))
    }

    @Test
    fun theSameIdSkipsAndAnotherIdStartsAnewWithoutTheOldListeners() {
        initApp("app1")
        val first = SpeechRecognizer.current
        onIatResult(record("result"))
        // With the same id the recognizer is not recreated, and success arrives without running
        // the looper.
        init(XfInitOptions("app1", success = record("ok")))
        assertSame(first, SpeechRecognizer.current)
        assertEquals("app1", json(0)["appId"])

        // A new id destroys the first recognizer and drops the old listeners, so the result below
        // adds nothing; the single event is the earlier ok.
        initApp("app2")
        assertNotSame(first, SpeechRecognizer.current)
        assertTrue(first.destroyed)
        iatStart(IatStartOptions())
        iatResult(piece(1, "x"), true)
        assertEquals(1, events.size)
    }

    @Test
    fun setLogEnabledSwitchesTheModuleLinesAndTheSdkLog() {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Standard output is captured to prove the module prints nothing while logging is off, and
        // it is restored in finally even if init throws.
        System.setOut(PrintStream(out, true))
        try {
            // The positional arguments are enabled, then success, fail and complete.
            setLogEnabled(SetLogEnabledOptions(false, { events.add("ok") }, record("fail"), record("done")))
            initApp()
        } finally {
            System.setOut(stdout)
        }
        assertFalse(Setting.showLog)
        assertEquals("", out.toString())
        assertEquals("ok", events[0])
        // Complete receives an empty object.
        assertEquals("{}", json(1).toString())
        setLogEnabled(SetLogEnabledOptions(true))
        assertTrue(Setting.showLog)
    }

    @Test
    fun destroyTearsDownEnginesListenersAndTheAppId() {
        initApp()
        ttsSpeak(TtsSpeakOptions("hi"))
        val recognizer = SpeechRecognizer.current
        onIatError(record("error"))
        // Destroy must destroy both engines, drop the listeners and clear the appId. Afterwards a
        // start returns 0 with 9020001, speech returns 0, and the error listener never fires,
        // which leaves one event.
        destroy()
        assertTrue(recognizer.destroyed)
        assertTrue(com.iflytek.cloud.SpeechSynthesizer.current.destroyed)
        assertEquals(0, iatStart(IatStartOptions(fail = record("fail"))))
        assertEquals(9020001, fail(0).errCode)
        assertEquals(0, ttsSpeak(TtsSpeakOptions("hi")))
        assertEquals(1, events.size)
    }

    @Test
    fun anInitRetriedFromItsFailCallbackLeavesAWorkingRecognizer() {
        // The retry runs inside the first init's fail callback; after idle its success must arrive
        // and a start must return a non-zero id.
        init(XfInitOptions(" ", fail = { init(XfInitOptions("app", success = record("ok"))) }))
        idle()
        assertEquals("app", json(0)["appId"])
        assertNotEquals(0, iatStart(IatStartOptions()))
    }
}
