package unnamed

import kotlinx.serialization.Serializable

/**
 * Only chapterNumber is required; Float allows fractional numbers like 10.5.
 */
@Serializable
internal class ChapterSummary(
    val chapterNumber: Float,
    val title: String? = null,
    val publishedAt: String? = null,
)
