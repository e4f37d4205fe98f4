/*
 * Carries a chapter's page strings for kotlinx.serialization: the bitmask constructor rebuilds it
 * after decoding, and writeSelf encodes it with a lazily created list serializer that
 * getChildSerializers also returns.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable
internal class ChapterPages(
    val pages: List<String> = emptyList(),
) {
    /**
     * Bit 0 of seen flags pages as read, so seen = 0 yields an empty list and seen = 1 takes the
     * decoded pages.
     */
    constructor(seen: Int, pages: List<String>?, marker: Any?) : this(if (seen and 1 == 0) emptyList() else pages!!)

    companion object {
        private val childSerializers = arrayOf<Lazy<KSerializer<*>>>(lazy { ListSerializer(String.serializer()) })

        @JvmStatic
        fun getChildSerializers() = childSerializers

        @JvmStatic
        fun writeSelf(self: ChapterPages, output: CompositeEncoder, serialDesc: SerialDescriptor) =
            output.encodeOptionalElement(serialDesc, 0, childSerializers[0].value, self.pages, emptyList())
    }
}
