package unnamed

import kotlinx.serialization.Serializable

/**
 * A missing pages field decodes to an empty list, not an error.
 */
@Serializable
internal class ChapterPages(
    val pages: List<String> = emptyList(),
)
