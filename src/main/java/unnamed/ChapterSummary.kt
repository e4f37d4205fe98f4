/*
 * Describes one chapter by number, optional title and publication text for kotlinx.serialization;
 * the bitmask constructor checks required fields after building the object, and writeSelf writes
 * the three elements in descriptor order.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
internal class ChapterSummary(
    val chapterNumber: Float,
    val title: String? = null,
    val publishedAt: String? = null,
) {
    // An absent chapter_number fails in the body; the 0.0 passed on is never seen.
    constructor(seen: Int, chapterNumber: Float, title: String?, publishedAt: String?, marker: Any?) :
        this(chapterNumber, title, publishedAt) {
        requireFields(seen, 1, ChapterDtoSerializer.INSTANCE.descriptor)
    }

    companion object {
        @JvmStatic
        fun writeSelf(self: ChapterSummary, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val childSerializers = ChapterDtoSerializer.INSTANCE.childSerializers()
            // Index 0 is always written as a float, while indices 1 and 2 pass null as their
            // default value.
            output.encodeFloatElement(serialDesc, 0, self.chapterNumber)
            output.encodeOptionalElement(serialDesc, 1, childSerializers[1], self.title, null)
            output.encodeOptionalElement(serialDesc, 2, childSerializers[2], self.publishedAt, null)
        }
    }
}
