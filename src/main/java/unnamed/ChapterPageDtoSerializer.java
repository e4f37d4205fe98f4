/*
 * Maps a structure with one optional element, pages_urls, that holds a list, to and from PageUrls.
 * The list serializer is not named here. It comes from the first Lazy in
 * PageUrls.getChildSerializers(), and that same entry serves both decoding and childSerializers,
 * so the two agree. Decoding tracks presence in seen and passes it with the list to the PageUrls
 * constructor. Encoding delegates to PageUrls.writeSelf between beginStructure and endStructure.
 * ChapterPageDataDtoSerializer uses INSTANCE for its nested element.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ChapterPageDtoSerializer implements GeneratedSerializer {
    public static final ChapterPageDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private ChapterPageDtoSerializer() {
    }

    public final PageUrls decodeChapterPageDto(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        // The array is fetched once per decode; getValue() resolves the Lazy when it is needed.
        Lazy[] childSerializers = PageUrls.getChildSerializers();
        List list = null;
        boolean decoding = true;
        int seen = 0;
        // A sequential format delivers the single element directly, so it is read without an index
        // and marked present.
        if (compositeDecoder.decodeSequentially()) {
            list = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)childSerializers[0].getValue(), null);
            seen = 1;
        } else {
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if(index != CompositeDecoder.DECODE_DONE) {
                    if(index == 0) {
                        seen |= 1;
                        // The list decoded so far is passed as the previous value; it is null on
                        // the first occurrence.
                        list = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)childSerializers[0].getValue(), list);
                        continue;
                    }
                    // Any index besides 0 and DECODE_DONE raises UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                decoding = false;
            }
        }
        compositeDecoder.endStructure(descriptor);
        // A missing pages_urls key arrives here with list null and seen 0.
        return new PageUrls(seen, list, null);
    }

    public final void encodeChapterPageDto(Encoder encoder, PageUrls pageUrls) {
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        PageUrls.writeSelf(pageUrls, compositeEncoder, descriptor);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer)PageUrls.getChildSerializers()[0].getValue()};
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
        // The instance is built first because the descriptor constructor receives it.
        ChapterPageDtoSerializer chapterPageDtoSerializer = new ChapterPageDtoSerializer();
        INSTANCE = chapterPageDtoSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("eu.kanade.tachiyomi.extension.es.neomanga.ChapterPageDto", chapterPageDtoSerializer, 1);
        // pages_urls is registered as optional at index 0.
        pluginGeneratedSerialDescriptor.addElement("pages_urls", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast, so a non-PageUrls argument throws ClassCastException.
        encodeChapterPageDto(encoder, (PageUrls)value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decodeChapterPageDto(decoder);
    }
}
