package unnamed;

import eu.kanade.tachiyomi.source.model.SChapter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders chapters by chapter number, highest first.
public final class ChapterNumberComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped, so higher chapter numbers sort first. Equal numbers compare
        // as 0.
        return ComparisonsKt.compareValues(((SChapter)second).getChapter_number(), ((SChapter)first).getChapter_number());
    }
}
