/*
 * Holds one catalogue or details entry. MangaDtoSerializer builds it through the mask constructor
 * when decoding and writes it through writeSelf when encoding.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A catalogue entry: slug and title are required, cover may be absent or null.
 */
@Serializable
internal class MangaDto(
    val slug: String,
    val title: String,
    val cover: String? = null,
) {
    // An absent slug or title fails in the body; the empty strings are never seen.
    constructor(seen: Int, slug: String?, title: String?, cover: String?, marker: Any?) :
        this(slug.orEmpty(), title.orEmpty(), cover) {
        // 3 covers bits 0 and 1, slug and title; cover's bit 2 is not required. So {"slug":"s"},
        // with mask 1, throws MissingFieldException, while a missing cover does not.
        requireFields(seen, 3, MangaDtoSerializer.INSTANCE.descriptor)
    }

    companion object {
        @JvmStatic
        fun writeSelf(self: MangaDto, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.slug)
            output.encodeStringElement(serialDesc, 1, self.title)
            // A null cover is written only when the encoder asks for defaults; index 2 of
            // childSerializers is the nullable string serializer.
            output.encodeOptionalElement(serialDesc, 2, MangaDtoSerializer.INSTANCE.childSerializers()[2], self.cover, null)
        }
    }
}
