/*
 * Wraps the catalogue payload, a list of MangaDto under initialMangas. The mask constructor and
 * writeSelf follow the same decode and encode pattern that MangaDtoSerializer uses with MangaDto.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A missing initialMangas decodes to an empty list.
 */
@Serializable
internal class InitialMangasDto(
    val initialMangas: List<MangaDto> = emptyList(),
) {
    /**
     * Bit 0 of seen says initialMangas was read. When it is clear the list is empty whatever was
     * passed; when it is set the list must be non-null or !! throws.
     */
    constructor(seen: Int, initialMangas: List<MangaDto>?, marker: Any?) : this(if (seen and 1 == 0) emptyList() else initialMangas!!)

    companion object {
        // Built on first use; index 0 matches element 0, the only element writeSelf encodes.
        private val childSerializers = arrayOf<Lazy<KSerializer<*>>>(lazy { ListSerializer(MangaDtoSerializer.INSTANCE) })

        @JvmStatic
        fun getChildSerializers() = childSerializers

        @JvmStatic
        fun writeSelf(self: InitialMangasDto, output: CompositeEncoder, serialDesc: SerialDescriptor) =
            output.encodeOptionalElement(serialDesc, 0, childSerializers[0].value, self.initialMangas, emptyList())
    }
}
