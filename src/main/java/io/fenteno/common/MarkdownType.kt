/*
 * Each constant pairs one inline style's pattern with its tag length: BOLD on "**hi**" captures
 * "hi" inside two-character tags.
 */
package io.fenteno.common

/**
 * Applied in declared order. Group 1 of [regex] is the text that gets the span (for LINK, group 2
 * is the url); [tagLength] is the length of each tag around it. LINK goes first, so a url that holds
 * a tag character is taken out whole before the other passes scan. A tag character with a backslash
 * before it is not a tag.
 */
enum class MarkdownType(val regex: String, val tagLength: Int) {
    LINK("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", 1),
    /**
     * The lazy .+? stops at the nearest closing tag, so "**a** and **b**" gives two bold matches.
     */
    BOLD("(?<!\\\\)\\*\\*(.+?)(?<!\\\\)\\*\\*", 2),
    ITALIC("(?<!\\\\)_(.+?)(?<!\\\\)_", 1),
    STRIKETHROUGH("(?<!\\\\)~~(.+?)(?<!\\\\)~~", 2)
}
