/*
 * Holds a chapter's page URL list for kotlinx.serialization; the bitmask constructor rebuilds it
 * after decoding, and writeSelf encodes it through a lazily created list serializer that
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
internal class PageUrls(
    val pagesUrls: List<String> = emptyList(),
) {
    /**
     * Only bit 0 of seen is consulted: when it is clear, pagesUrls becomes empty, and when it is
     * set, the decoded list is taken.
     */
    constructor(seen: Int, pagesUrls: List<String>?, marker: Any?) : this(if (seen and 1 == 0) emptyList() else pagesUrls!!)

    companion object {
        private val childSerializers = arrayOf<Lazy<KSerializer<*>>>(lazy { ListSerializer(String.serializer()) })

        @JvmStatic
        fun getChildSerializers() = childSerializers

        @JvmStatic
        fun writeSelf(self: PageUrls, output: CompositeEncoder, serialDesc: SerialDescriptor) =
            output.encodeOptionalElement(serialDesc, 0, childSerializers[0].value, self.pagesUrls, emptyList())
    }
}
