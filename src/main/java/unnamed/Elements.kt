/*
 * Helpers for the hand-written DTO serializers. requireFields compares the mask of elements read
 * during decoding with the mask of required ones. encodeOptionalElement lets each writeSelf skip
 * an element that still holds its default.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Fails with kotlinx's MissingFieldException where a bit of [required] is clear in the [seen] mask
 * that a serializer hands to a DTO's constructor.
 */
@OptIn(InternalSerializationApi::class)
internal fun requireFields(seen: Int, required: Int, descriptor: SerialDescriptor) {
    // and binds tighter than !=, so this reads (seen and required) != required. For example,
    // MangaDto passes required 3: a mask of 1 (only slug) gives 1 and throws, while 7 gives 3 and
    // passes.
    if (seen and required != required) throwMissingFieldException(seen, required, descriptor)
}

/**
 * Writes an optional element with its child [serializer], unless it holds its [default] and the
 * encoder leaves defaults out.
 */
@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
internal fun <T> CompositeEncoder.encodeOptionalElement(
    descriptor: SerialDescriptor,
    index: Int,
    serializer: KSerializer<*>,
    value: T,
    default: T,
) {
    // With the plain Json, shouldEncodeElementDefault is false and the value is compared by
    // equals, so any empty list matches emptyList() and is left out.
    if (shouldEncodeElementDefault(descriptor, index) || value != default) {
        encodeSerializableElement(descriptor, index, serializer as SerializationStrategy<T>, value)
    }
}
