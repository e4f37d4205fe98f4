/*
 * Converts MangaDto to and from any kotlinx.serialization format. Decoding opens the structure and
 * reads elements either in fixed order or by index, noting each one read in a bit mask. It then
 * closes the structure and passes the values and the mask to MangaDto's mask constructor, which
 * enforces the required fields. Encoding brackets MangaDto.writeSelf between beginStructure and
 * endStructure. The static block creates INSTANCE and the three-element descriptor once, before
 * either can be used.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for MangaDto with three elements: slug and title (required strings), then cover
 * (optional, nullable string).
 */
public final class MangaDtoSerializer implements GeneratedSerializer {
    public static final MangaDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private MangaDtoSerializer() {
    }

    public final MangaDto decodeMangaDto(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        // bit mask of the elements that were read
        int i;
        String slug = null;
        String title = null;
        String cover = null;
        // A sequential decoder delivers all three elements in order, so every bit is set: 7 is
        // bits 0, 1 and 2.
        if (compositeDecoder.decodeSequentially()) {
            slug = compositeDecoder.decodeStringElement(descriptor, 0);
            title = compositeDecoder.decodeStringElement(descriptor, 1);
            cover = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, null);
            i = 7;
        } else {
            int seen = 0;
            while (true) {
                // Gives the next element's index or DECODE_DONE. Any other value, such as
                // CompositeDecoder.UNKNOWN_NAME, reaches the throw below.
                i = compositeDecoder.decodeElementIndex(descriptor);
                if(i == CompositeDecoder.DECODE_DONE) {
                    break;
                } else if(i == 0) {
                    slug = compositeDecoder.decodeStringElement(descriptor, 0);
                    seen = seen | 1;
                } else if(i == 1) {
                    title = compositeDecoder.decodeStringElement(descriptor, 1);
                    // 1 << 1 is 2, the title bit; the shift binds tighter than |.
                    seen = seen | 1 << i;
                } else if(i == 2) {
                    seen = seen | 1 << i;
                    // The cover read so far goes in as the previous value.
                    cover = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, cover);
                } else {
                    throw new UnknownFieldException(i);
                }
            }
            // From here i holds the mask, not an index. Keys in any order give the same mask, e.g.
            // title then slug gives 3; a missing title leaves 1, and the constructor throws.
            i = seen;
        }
        // Closes the structure opened above and must run before the object is built.
        compositeDecoder.endStructure(descriptor);
        // Absent strings arrive as null and become empty in the constructor, which then calls
        // requireFields with mask 3. So a MangaDto only comes back when slug and title were both
        // read.
        return new MangaDto(i, slug, title, cover, null);
    }

    public final void encodeMangaDto(Encoder encoder, MangaDto mangaDto) {
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        MangaDto.writeSelf(mangaDto, compositeEncoder, descriptor);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches element indices 0 to 2, and only cover's serializer accepts null. A
        // new array is built on each call; MangaDto.writeSelf takes index 2 from it.
        return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
         // MangaDto has no type parameters, so the default gives an empty array.
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        MangaDtoSerializer mangaDtoSerializer = new MangaDtoSerializer();
        INSTANCE = mangaDtoSerializer;
        // The count 3 must match the addElement calls below, whose order fixes the element indices
        // used in decoding and writeSelf.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("unnamed.MangaDto", mangaDtoSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("slug", false);
        pluginGeneratedSerialDescriptor.addElement("title", false);
        // true marks cover optional, so a format may leave it out; slug and title, added with
        // false, are required.
        pluginGeneratedSerialDescriptor.addElement("cover", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // A value that is not a MangaDto fails the cast here.
        encodeMangaDto(encoder, (MangaDto)value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decodeMangaDto(decoder);
    }
}
