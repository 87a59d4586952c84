/*
 * Runs MarkdownHelper.parse over one sample holding every style, an escaped tag and two links
 * whose urls contain tag characters, then checks the plain text left, each span's range, and that
 * tapping a link starts a view activity.
 */
package io.fenteno.common

import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import io.fenteno.managers.PLYManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarkdownHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val view = TextView(app)
    /**
     * The urls carry _ and ** that must not become italic or bold; LINK is matched first, so the
     * started intent later holds the url unchanged.
     */
    private val text = SpannableStringBuilder(
        "**bold** _it_ ~~gone~~ \\*not\\* [home](https://a.io/x_y) and [docs](https://b.io/**z**)"
    )

    @Before
    fun setUp() {
        PLYManager.context = app
        MarkdownHelper.parse(text, view)
    }

    private fun range(span: Any) = text.getSpanStart(span) to text.getSpanEnd(span)

    /**
     * First occurrence in the parsed text as an end-exclusive pair: "it" in "bold it gone ..."
     * gives (5, 7).
     */
    private fun rangeOf(word: String) = text.indexOf(word).let { it to it + word.length }

    @Test
    fun parseLeavesPlainTextWithSpansOnTheTaggedWords() {
        // Backslashes are dropped but the escaped asterisks stay, and each link keeps only its
        // label.
        assertEquals("bold it gone *not* home and docs", text.toString())
        val styles = text.getSpans(0, text.length, StyleSpan::class.java).associate { it.style to range(it) }
        assertEquals(mapOf(Typeface.BOLD to rangeOf("bold"), Typeface.ITALIC to rangeOf("it")), styles)
        assertEquals(listOf(rangeOf("gone")), text.getSpans(0, text.length, StrikethroughSpan::class.java).map(::range))
        val links = listOf(rangeOf("home"), rangeOf("docs"))
        // Sorted by start so the check does not rest on getSpans order.
        assertEquals(links, text.getSpans(0, text.length, ClickableSpan::class.java).map(::range).sortedBy { it.first })
        assertEquals(links, text.getSpans(0, text.length, UnderlineSpan::class.java).map(::range).sortedBy { it.first })
        // A TextView passes taps to ClickableSpans only with LinkMovementMethod set.
        assertTrue(view.movementMethod is LinkMovementMethod)
    }

    @Test
    fun tappingALinkOpensItsUrl() {
        val docs = text.getSpans(0, text.length, ClickableSpan::class.java).single { range(it) == rangeOf("docs") }
        docs.onClick(view)
        // Polls every 20 ms for up to five seconds, so the activity need not start before onClick
        // returns.
        val deadline = System.currentTimeMillis() + 5000
        var intent = shadowOf(app).nextStartedActivity
        while (intent == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            intent = shadowOf(app).nextStartedActivity
        }
        assertNotNull(intent)
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals("https://b.io/**z**", intent.dataString)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
