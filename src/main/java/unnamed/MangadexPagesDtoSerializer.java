/*
 * Converts between ChapterPages and a structure with one optional list element, pages. The
 * serializer for that list is the first Lazy of ChapterPages.getChildSerializers(), and
 * decodeMangadexPagesDto and childSerializers both read that same entry, so they cannot drift
 * apart. Decoding marks in seen whether pages was found and passes it with the list to the
 * ChapterPages constructor. Encoding calls ChapterPages.writeSelf between beginStructure and
 * endStructure.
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

public final class MangadexPagesDtoSerializer implements GeneratedSerializer {
    public static final MangadexPagesDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private MangadexPagesDtoSerializer() {
    }

    public final ChapterPages decodeMangadexPagesDto(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        // These are the Lazy serializers from ChapterPages; index 0 is the one for the pages list.
        Lazy[] childSerializers = ChapterPages.getChildSerializers();
        List list = null;
        boolean decoding = true;
        int seen = 0;
        // A sequential decoder yields pages at index 0 directly, so no index lookup is needed and
        // seen becomes 1.
        if (compositeDecoder.decodeSequentially()) {
            list = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)childSerializers[0].getValue(), null);
            seen = 1;
        } else {
            // Looping continues until decodeElementIndex reports DECODE_DONE.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if(index != CompositeDecoder.DECODE_DONE) {
                    if(index == 0) {
                        seen |= 1;
                        // Passing the current list as the old value means a duplicate pages key is
                        // decoded again and replaces it.
                        list = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)childSerializers[0].getValue(), list);
                        continue;
                    }
                    // Any index besides 0 is unknown to this descriptor and triggers
                    // UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                decoding = false;
            }
        }
        compositeDecoder.endStructure(descriptor);
        // When pages is absent, list stays null and seen stays 0 on construction.
        return new ChapterPages(seen, list, null);
    }

    public final void encodeMangadexPagesDto(Encoder encoder, ChapterPages chapterPages) {
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        ChapterPages.writeSelf(chapterPages, compositeEncoder, descriptor);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer)ChapterPages.getChildSerializers()[0].getValue()};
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
        // The instance is created first so the descriptor can be given it.
        MangadexPagesDtoSerializer mangadexPagesDtoSerializer = new MangadexPagesDtoSerializer();
        INSTANCE = mangadexPagesDtoSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("eu.kanade.tachiyomi.extension.es.neomanga.MangadexPagesDto", mangadexPagesDtoSerializer, 1);
        // pages is marked optional and is element 0.
        pluginGeneratedSerialDescriptor.addElement("pages", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast, so a non-ChapterPages argument throws ClassCastException.
        encodeMangadexPagesDto(encoder, (ChapterPages)value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decodeMangadexPagesDto(decoder);
    }
}
