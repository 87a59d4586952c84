/*
 * Turns markdown in a SpannableStringBuilder into styled spans in place. For each MarkdownType, in
 * enum order, it finds matches, spans the inner text and then deletes the tags, so each later pass
 * scans text already stripped by earlier ones. Links get a clickable, underlined span that starts
 * a navigate Action. Escape backslashes are removed only after all passes.
 */
package io.fenteno.common

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import io.fenteno.ext.ActionType
import io.fenteno.views.presentation.models.Action
import java.util.regex.Pattern
import kotlinx.coroutines.launch

object MarkdownHelper {

    fun parse(spannable: SpannableStringBuilder, view: TextView) {
        MarkdownType.values().forEach {
            applyMarkdownSpan(spannable, it, view)
        }

        // Runs after every pattern pass, so backslashes are still in the text while the patterns
        // match.
        removeEscapeCharacters(spannable)
    }

    /**
     * Group 1 of the type's pattern is the text that keeps the style, and for LINK group 2 is the
     * URL. Spans are set while the tags are still present, and the builder shifts them as the tags
     * are deleted.
     */
    internal fun applyMarkdownSpan(spannable: SpannableStringBuilder, markdownType: MarkdownType, view: TextView) {
        val pattern = Pattern.compile(markdownType.regex)
        val matcher = pattern.matcher(spannable)
        val markdownIndices = mutableListOf<Pair<Int, Int>>()

        while (matcher.find()) {
            val start = matcher.start(1)
            val end = matcher.end(1)

            if (markdownType == MarkdownType.LINK) {
                val text = matcher.group(1)
                val link = matcher.group(2)

                // LinkMovementMethod routes touches to ClickableSpan.onClick. Without it the link
                // would not respond.
                view.movementMethod = LinkMovementMethod.getInstance()
                spannable.setLinkSpan(text, link, start, end)

                markdownIndices.add(Pair(matcher.start(), matcher.start() + 1)) // opening bracket
                markdownIndices.add(Pair(matcher.end(1), matcher.end(1) + 1)) // closing bracket

                // One range covers the URL and its parentheses, so only the link text remains.
                markdownIndices.add(Pair(matcher.start(2) - 1, matcher.end(2) + 1)) // opening & closing parentheses

            } else {
                // Add indices for removal of the markdown tags
                markdownIndices.add(Pair(matcher.start(), matcher.start() + markdownType.tagLength))
                // Example: "**hi**" with tagLength 2 matches 0..6, with group 1 at 2..4, giving
                // ranges (0,2) and (4,6). Deleting them last to first leaves "hi" with the span on
                // it. Ranges are recorded in ascending order, so deleting in reverse keeps the
                // earlier indices valid.
                markdownIndices.add(Pair(matcher.end() - markdownType.tagLength, matcher.end()))

                when (markdownType) {
                    MarkdownType.BOLD -> spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    MarkdownType.ITALIC -> spannable.setSpan(StyleSpan(Typeface.ITALIC), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    MarkdownType.STRIKETHROUGH -> spannable.setSpan(StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    else -> {}
                }
            }
        }

        // Remove all the markdown tags
        markdownIndices.reversed().forEach { (start, end) ->
            spannable.delete(start, end)
        }
    }

    /**
     * A doubled backslash becomes one, and a backslash before *, _ or ~ disappears. Any other
     * backslash stays. Example: a\\b becomes a\b.
     */
    internal fun removeEscapeCharacters(spannable: SpannableStringBuilder) {
        var i = 0
        while (i < spannable.length) {
            if (spannable[i] == '\\') {
                // Check if it's escaping another backslash
                if (i + 1 < spannable.length && spannable[i + 1] == '\\') {
                    // i now points at the kept backslash, and the increment below skips it, so it
                    // is not read as a new escape.
                    spannable.delete(i, i + 1) // Remove one backslash
                }
                // Check if it's escaping a markdown character (*, _, ~)
                else if (i + 1 < spannable.length && isMarkdownChar(spannable[i + 1])) {
                    spannable.delete(i, i + 1) // Remove the backslash
                    // There is no increment here. i now points at the markdown character, which
                    // the next iteration steps past.
                    continue
                }
            }
            i++
        }
    }
}

fun Spannable.setLinkSpan(text: String?, url: String?, start: Int, end: Int) {
    if (text == null || url == null) return
    setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Each click launches a coroutine in fentenoScope that starts a navigate Action
                // with the URL.
                fentenoScope.launch {
                    Action(ActionType.navigate, url = url).start()
                }
            }

        // Not calling super skips ClickableSpan's default link colouring and underline. Both
        // colours here have zero alpha, so the text keeps its own colour and shows no background.
        // The UnderlineSpan below restores the underline.
        override fun updateDrawState(ds: TextPaint) {
            ds.linkColor = Color.parseColor("#00FFFFFF")
            ds.bgColor = Color.parseColor("#00FFFFFF")
        }
    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun isMarkdownChar(c: Char): Boolean = c == '*' || c == '_' || c == '~'
