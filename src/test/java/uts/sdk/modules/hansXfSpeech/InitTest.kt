package uts.sdk.modules.hansXfSpeech

import android.os.Looper
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility
import io.dcloud.uts.UTSJSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InitTest {
    @After
    fun tearDown() = destroy()

    @Test
    fun initSucceedsOnceTheEngineReportsAndRejectsAnEmptyAppId() {
        val got = ArrayList<Any?>()
        init(XfInitOptions("", success = { got.add(it) }, fail = { got.add(it) }))
        val empty = got.single() as XfSpeechFail
        assertEquals(9020002, empty.errCode)
        assertEquals("appId", (empty.data as UTSJSONObject)["field"])
        got.clear()

        init(XfInitOptions("app1", success = { got.add(it) }, fail = { got.add(it) }))
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("app1", (got.single() as UTSJSONObject)["appId"])
    }
}
