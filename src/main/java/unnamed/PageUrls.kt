package unnamed

import kotlinx.serialization.Serializable

/**
 * A missing pagesUrls decodes as an empty list rather than failing.
 */
@Serializable
internal class PageUrls(
    val pagesUrls: List<String> = emptyList(),
)
