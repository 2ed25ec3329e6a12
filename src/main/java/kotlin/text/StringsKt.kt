package kotlin.text

import java.io.File

fun A(text: String, oldValue: String, newValue: String): String =
    text.replace(oldValue, newValue)

fun B(text: String, delimiters: CharArray): List<String> = text.split(*delimiters)

fun C(text: String): Boolean = text.startsWith('-')

fun D(text: String, prefix: String): Boolean = text.startsWith(prefix)

/**
 * Without a '$' in the text, the whole text is returned.
 */
fun E(text: String): String = text.substringAfter('$')

fun F(text: String, delimiter: String): String = text.substringAfter(delimiter)

/**
 * Returns an empty string when the text has no dot.
 */
fun G(text: String): String = text.substringAfterLast('.', "")

/**
 * Without a dot, the whole text is returned.
 */
fun H(text: String): String = text.substringAfterLast('.')

/**
 * Without a dot, the whole text is returned unchanged.
 */
fun I(text: String): String = text.substringBeforeLast(".")

fun m(c: Char, text: String): Boolean = text.contains(c)

fun n(text: String): Boolean = text.contains("/")

fun o(text: String): String = text.drop(1)

fun p(c: Char, text: String): Boolean = text.endsWith(c)

fun q(text: String, suffix: String): Boolean = text.endsWith(suffix)

fun r(text: String, other: String): Boolean = text.equals(other, ignoreCase = true)

fun s(text: String): Int = text.lastIndex

fun t(text: String): Int = text.indexOf("/")

/**
 * [mask] holds default-argument bits: when bit 2 is set the search starts at 0 instead of [startIndex].
 */
fun u(text: String, c: Char, startIndex: Int, mask: Int): Int =
    text.indexOf(c, if ((mask and 2) != 0) 0 else startIndex)

/**
 * Text already at least length long is returned unchanged.
 */
fun v(length: Int, text: String): String = text.padStart(length, '0')

/**
 * Out-of-range offset or length gives false rather than throwing.
 */
fun w(text: String, offset: Int, length: Int): Boolean =
    text.regionMatches(offset, "Infinity", 0, length, ignoreCase = true)

fun x(text: String): String = text.removePrefix("file://")

fun y(count: Int): String = "[]".repeat(count)

fun z(text: String): String = text.replace(File.separatorChar, '/')
