/*
 * Single-method callback that returns a CharSequence summary for the Preference it is given.
 */
package app.preference.ui;

import androidx.preference.Preference;

public interface SummaryProvider {

  CharSequence provideSummary(Preference preference);
}
