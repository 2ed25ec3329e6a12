package kotlin.text

import java.io.File

fun replace(text: String, oldValue: String, newValue: String): String =
    text.replace(oldValue, newValue)

fun split(text: String, delimiters: CharArray): List<String> = text.split(*delimiters)

/**
 * Returns false on empty text.
 */
fun startsWithMinus(text: String): Boolean = text.startsWith('-')

fun startsWith(text: String, prefix: String): Boolean = text.startsWith(prefix)

fun substringAfterDollar(text: String): String = text.substringAfter('$')

fun substringAfter(text: String, delimiter: String): String = text.substringAfter(delimiter)

/**
 * With no dot this returns an empty string, whereas substringAfterLastDot returns the whole text:
 * "archive" gives "" here.
 */
fun substringAfterLastDotOrEmpty(text: String): String = text.substringAfterLast('.', "")

fun substringAfterLastDot(text: String): String = text.substringAfterLast('.')

/**
 * With no dot the whole text comes back unchanged.
 */
fun substringBeforeLastDot(text: String): String = text.substringBeforeLast(".")

fun contains(c: Char, text: String): Boolean = text.contains(c)

fun containsSlash(text: String): Boolean = text.contains("/")

fun dropFirst(text: String): String = text.drop(1)

fun endsWith(c: Char, text: String): Boolean = text.endsWith(c)

fun endsWith(text: String, suffix: String): Boolean = text.endsWith(suffix)

fun equalsIgnoreCase(text: String, other: String): Boolean = text.equals(other, ignoreCase = true)

fun lastIndex(text: String): Int = text.lastIndex

fun indexOfSlash(text: String): Int = text.indexOf("/")

/**
 * [mask] holds default-argument bits: when bit 2 is set the search starts at 0 instead of [startIndex].
 */
fun indexOf(text: String, c: Char, startIndex: Int, mask: Int): Int =
    text.indexOf(c, if ((mask and 2) != 0) 0 else startIndex)

fun padStartWithZeros(length: Int, text: String): String = text.padStart(length, '0')

/**
 * Compares length characters of text from offset with the start of "Infinity", ignoring case, so
 * "-inf" with offset 1 and length 3 matches; the result is false if the range runs past either
 * string.
 */
fun regionMatchesInfinity(text: String, offset: Int, length: Int): Boolean =
    text.regionMatches(offset, "Infinity", 0, length, ignoreCase = true)

fun removeFilePrefix(text: String): String = text.removePrefix("file://")

/**
 * arrayBrackets(2) gives "[][]"; a count of 0 gives an empty string.
 */
fun arrayBrackets(count: Int): String = "[]".repeat(count)

fun toSlashSeparators(text: String): String = text.replace(File.separatorChar, '/')
