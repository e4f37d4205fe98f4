/*
 * Provides a Comparator over SChapter values that compares their getChapter_number results.
 */
package unnamed;

import eu.kanade.tachiyomi.source.model.SChapter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders chapters by chapter number, highest first.
public final class ChapterNumberComparator implements Comparator<SChapter> {
    @Override
    public final int compare(SChapter first, SChapter second) {
        // The arguments are swapped: with first 3.0 and second 5.0 the result is positive, so 5.0
        // sorts first.
        return ComparisonsKt.compareValues(second.getChapter_number(), first.getChapter_number());
    }
}
