package unnamed

import kotlinx.serialization.Serializable

/**
 * chapter is null when the field is absent from the JSON.
 */
@Serializable
internal class ChapterPayload(
    val chapter: PageUrls? = null,
)
