/*
 * Reads and writes a three-element chapter record for the kotlinx.serialization runtime:
 * chapter_number as a float, and title and published_at as nullable strings. Decoding fills local
 * values and tracks which elements arrived in a bit mask, then hands both to the ChapterSummary
 * constructor. Encoding leaves the element writes to ChapterSummary.writeSelf, inside
 * beginStructure and endStructure. The static block builds the single INSTANCE first and then the
 * descriptor that points to it.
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
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ChapterDtoSerializer implements GeneratedSerializer {
    public static final ChapterDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private ChapterDtoSerializer() {
    }

    /**
     * Elements not read keep their starting values, 0.0f or null.
     */
    public final ChapterSummary decodeChapterDto(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        // bit mask of the elements that were read
        int i;
        float chapterNumber = 0.0f;
        String title = null;
        String publishedAt = null;
        // A sequential format supplies every element in order, so all three are read without
        // asking for indices. The mask becomes 7, with bits 0 to 2 set.
        if (compositeDecoder.decodeSequentially()) {
            chapterNumber = compositeDecoder.decodeFloatElement(descriptor, 0);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            title = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
            publishedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, stringSerializer, null);
            i = 7;
        } else {
            int seen = 0;
            while (true) {
                i = compositeDecoder.decodeElementIndex(descriptor);
                if(i == CompositeDecoder.DECODE_DONE) {
                    break;
                } else if(i == 0) {
                    chapterNumber = compositeDecoder.decodeFloatElement(descriptor, 0);
                    seen = seen | 1;
                } else if(i == 1) {
                    // Shift binds tighter than OR, so i = 2 adds 4 to the mask. If all three
                    // elements arrive, the mask ends as 1 | 2 | 4 = 7.
                    seen = seen | 1 << i;
                    title = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, title);
                } else if(i == 2) {
                    seen = seen | 1 << i;
                    publishedAt = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, publishedAt);
                } else {
                    // Any index other than DECODE_DONE and 0 to 2 stops decoding with
                    // UnknownFieldException.
                    throw new UnknownFieldException(i);
                }
            }
            // At this point i holds DECODE_DONE, so it is replaced by the mask. For example,
            // chapter_number and published_at alone give 1 | 4 = 5.
            i = seen;
        }
        compositeDecoder.endStructure(descriptor);
        return new ChapterSummary(i, chapterNumber, title, publishedAt, null);
    }

    public final void encodeChapterDto(Encoder encoder, ChapterSummary chapterSummary) {
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        ChapterSummary.writeSelf(chapterSummary, compositeEncoder, descriptor);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order must match the element indices: float at 0, then a nullable string for title
        // and another for published_at.
        return new KSerializer[]{FloatSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        ChapterDtoSerializer chapterDtoSerializer = new ChapterDtoSerializer();
        INSTANCE = chapterDtoSerializer;
        // The serializer exists before the descriptor because the descriptor takes it as an
        // argument. The count of 3 must match the addElement calls that follow, whose order sets
        // indices 0, 1 and 2.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("eu.kanade.tachiyomi.extension.es.neomanga.ChapterDto", chapterDtoSerializer, 3);
        // The boolean flags optional elements: chapter_number is registered as required, while
        // title and published_at are optional.
        pluginGeneratedSerialDescriptor.addElement("chapter_number", false);
        pluginGeneratedSerialDescriptor.addElement("title", true);
        pluginGeneratedSerialDescriptor.addElement("published_at", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast, so anything that is not a ChapterSummary throws ClassCastException.
        encodeChapterDto(encoder, (ChapterSummary)value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decodeChapterDto(decoder);
    }
}
