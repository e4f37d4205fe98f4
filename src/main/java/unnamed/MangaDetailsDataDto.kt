/*
 * Wraps the details payload, the manga's chapter list under chapters, with the same mask
 * constructor and writeSelf pattern as the other DTOs.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A missing chapters decodes to an empty list.
 */
@Serializable
internal class MangaDetailsDataDto(
    val chapters: List<ChapterSummary> = emptyList(),
) {
    /**
     * With seen 0 the chapters default to an empty list; with bit 0 set the passed list is used
     * and must not be null.
     */
    constructor(seen: Int, chapters: List<ChapterSummary>?, marker: Any?) : this(if (seen and 1 == 0) emptyList() else chapters!!)

    companion object {
        // Index 0 holds the list serializer for element 0, created lazily on first access.
        private val childSerializers = arrayOf<Lazy<KSerializer<*>>>(lazy { ListSerializer(ChapterDtoSerializer.INSTANCE) })

        @JvmStatic
        fun getChildSerializers() = childSerializers

        @JvmStatic
        fun writeSelf(self: MangaDetailsDataDto, output: CompositeEncoder, serialDesc: SerialDescriptor) =
            output.encodeOptionalElement(serialDesc, 0, childSerializers[0].value, self.chapters, emptyList())
    }
}
