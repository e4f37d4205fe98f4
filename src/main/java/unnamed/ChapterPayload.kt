/*
 * Wraps an optional PageUrls chapter for serialization; decoding passes chapter straight through,
 * so an absent field stays null, and writeSelf encodes it with null as the default.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
internal class ChapterPayload(
    val chapter: PageUrls? = null,
) {
    constructor(seen: Int, chapter: PageUrls?, marker: Any?) : this(chapter)

    companion object {
        @JvmStatic
        fun writeSelf(self: ChapterPayload, output: CompositeEncoder, serialDesc: SerialDescriptor) =
            output.encodeOptionalElement(serialDesc, 0, ChapterPageDataDtoSerializer.INSTANCE.childSerializers()[0], self.chapter, null)
    }
}
