/*
 * Maps a structure with one optional, nullable element, chapter, to and from ChapterPayload. The
 * nested value is delegated to ChapterPageDtoSerializer.INSTANCE, so one decode also builds the
 * PageUrls inside. Decoding records in seen whether chapter was present and passes that flag along
 * with the value to the ChapterPayload constructor. Encoding wraps ChapterPayload.writeSelf in
 * beginStructure and endStructure.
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

public final class ChapterPageDataDtoSerializer implements GeneratedSerializer {
    public static final ChapterPageDataDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private ChapterPageDataDtoSerializer() {
    }

    public final ChapterPayload decodeChapterPageDataDto(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        PageUrls pageUrls = null;
        boolean decoding = true;
        int seen = 0;
        // In sequential mode the only element is read directly and counted as present, giving mask
        // 1.
        if (compositeDecoder.decodeSequentially()) {
            pageUrls = (PageUrls)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ChapterPageDtoSerializer.INSTANCE, null);
            seen = 1;
        } else {
            // The loop stops only when decodeElementIndex returns DECODE_DONE. If there is no
            // chapter key, pageUrls stays null and seen stays 0.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if(index != CompositeDecoder.DECODE_DONE) {
                    if(index == 0) {
                        seen |= 1;
                        // Passing the current pageUrls as the previous value lets a repeated key
                        // replace the earlier result.
                        pageUrls = (PageUrls)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, ChapterPageDtoSerializer.INSTANCE, pageUrls);
                        continue;
                    }
                    // Any index other than 0 aborts with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                decoding = false;
            }
        }
        compositeDecoder.endStructure(descriptor);
        return new ChapterPayload(seen, pageUrls, null);
    }

    public final void encodeChapterPageDataDto(Encoder encoder, ChapterPayload chapterPayload) {
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        ChapterPayload.writeSelf(chapterPayload, compositeEncoder, descriptor);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // It is wrapped as nullable to match the decodeNullableSerializableElement call, so a null
        // chapter value is accepted.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(ChapterPageDtoSerializer.INSTANCE)};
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
        // The instance is created before the descriptor because the descriptor constructor takes
        // it.
        ChapterPageDataDtoSerializer chapterPageDataDtoSerializer = new ChapterPageDataDtoSerializer();
        INSTANCE = chapterPageDataDtoSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("eu.kanade.tachiyomi.extension.es.neomanga.ChapterPageDataDto", chapterPageDataDtoSerializer, 1);
        // true registers chapter as optional at index 0, the index both decoding and
        // childSerializers rely on.
        pluginGeneratedSerialDescriptor.addElement("chapter", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast, so an argument that is not a ChapterPayload throws
        // ClassCastException.
        encodeChapterPageDataDto(encoder, (ChapterPayload)value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decodeChapterPageDataDto(decoder);
    }
}
