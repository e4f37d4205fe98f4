/*
 * Converts between InitialMangasDto and a structure whose single optional element, initialMangas,
 * is a list. The list's element serializer is not fixed in this file. It is read from the first
 * Lazy returned by InitialMangasDto.getChildSerializers(), and both decodeInitialMangasDto and
 * childSerializers use that same entry. While decoding, seen records whether initialMangas
 * appeared, and it is passed with the list to the InitialMangasDto constructor. Encoding runs
 * InitialMangasDto.writeSelf between beginStructure and endStructure.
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

public final class InitialMangasDtoSerializer implements GeneratedSerializer {
    public static final InitialMangasDtoSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    private InitialMangasDtoSerializer() {
    }

    public final InitialMangasDto decodeInitialMangasDto(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        // getValue() on the Lazy yields the list serializer, which is initialized on first access.
        Lazy[] childSerializers = InitialMangasDto.getChildSerializers();
        List list = null;
        boolean decoding = true;
        int seen = 0;
        // With sequential decoding the one element is always present and in place, so it is read
        // directly and seen is set to 1.
        if (compositeDecoder.decodeSequentially()) {
            list = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)childSerializers[0].getValue(), null);
            seen = 1;
        } else {
            // The loop keeps asking for indices until DECODE_DONE clears decoding.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(descriptor);
                if(index != CompositeDecoder.DECODE_DONE) {
                    if(index == 0) {
                        seen |= 1;
                        // The previous list is passed in, so a second initialMangas key is decoded
                        // with the first result as its old value.
                        list = (List)compositeDecoder.decodeSerializableElement(descriptor, 0, (DeserializationStrategy)childSerializers[0].getValue(), list);
                        continue;
                    }
                    // An index other than 0 means an element this descriptor does not define, and
                    // decoding stops with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
                decoding = false;
            }
        }
        compositeDecoder.endStructure(descriptor);
        // With no initialMangas key, list is null and seen is 0 when the object is built.
        return new InitialMangasDto(seen, list, null);
    }

    public final void encodeInitialMangasDto(Encoder encoder, InitialMangasDto initialMangasDto) {
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        InitialMangasDto.writeSelf(initialMangasDto, compositeEncoder, descriptor);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer)InitialMangasDto.getChildSerializers()[0].getValue()};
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
        // The serializer instance must exist before the descriptor, which takes it as an argument.
        InitialMangasDtoSerializer initialMangasDtoSerializer = new InitialMangasDtoSerializer();
        INSTANCE = initialMangasDtoSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("eu.kanade.tachiyomi.extension.es.neomanga.InitialMangasDto", initialMangasDtoSerializer, 1);
        // The single element is optional and takes index 0.
        pluginGeneratedSerialDescriptor.addElement("initialMangas", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The argument is cast, so a value that is not an InitialMangasDto throws
        // ClassCastException.
        encodeInitialMangasDto(encoder, (InitialMangasDto)value);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        return decodeInitialMangasDto(decoder);
    }
}
