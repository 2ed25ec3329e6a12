/*
 * Supplies a summary text for a preference, or null when there is none.
 */
package summary

import androidx.preference.Preference

interface SummaryProvider {
    fun getSummary(preference: Preference): CharSequence?
}
