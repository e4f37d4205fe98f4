/*
 * Exercises the DTO serializers directly through plain Json, without the source or the network.
 * One test round-trips a sample of each shape and expects identical text, which also pins key
 * order and the omission of default-valued keys. Another covers absent, null and required fields,
 * and the last shows that defaults are written only when encodeDefaults is on.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

@OptIn(ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
class DtoTest {
    /**
     * Plain Json, without ignoreUnknownKeys, so every key in the samples must be declared by its
     * DTO.
     */
    private fun <T> decode(serializer: KSerializer<*>, text: String) = Json.decodeFromString(serializer, text) as T

    /**
     * The cast lets one helper take any DTO serializer; the default Json leaves defaults out.
     */
    private fun encode(serializer: KSerializer<*>, value: Any, json: Json = Json) =
        json.encodeToString(serializer as KSerializer<Any>, value)

    @Test
    fun eachShapeDecodesAndEncodesBack() {
        // Each sample is written as the encoder prints it: keys in element order, no spaces,
        // floats with a decimal point (1.0, not 1) and no default-valued keys. Only then does
        // decoding and encoding back give equal text.
        listOf(
            ChapterDtoSerializer.INSTANCE to """{"chapter_number":10.5,"title":"Uno","published_at":"2026-01-02"}""",
            ChapterPageDtoSerializer.INSTANCE to """{"pages_urls":["a.jpg","b.jpg"]}""",
            ChapterPageDataDtoSerializer.INSTANCE to """{"chapter":{"pages_urls":["a.jpg"]}}""",
            MangadexPagesDtoSerializer.INSTANCE to """{"pages":["c.jpg"]}""",
            InitialMangasDtoSerializer.INSTANCE to """{"initialMangas":[{"slug":"s","title":"T","cover":"/c.jpg"}]}""",
            MangaDetailsDataDtoSerializer.INSTANCE to """{"chapters":[{"chapter_number":1.0},{"chapter_number":2.0,"title":"Dos"}]}""",
        ).forEach { (serializer, text) ->
            assertEquals(text, encode(serializer, decode<Any>(serializer, text)))
        }
    }

    @Test
    fun absentFieldsTakeDefaultsAndRequiredOnesFail() {
        assertNull(decode<ChapterPayload>(ChapterPageDataDtoSerializer.INSTANCE, "{}").chapter)
        // An explicit null and an absent key both leave chapter null.
        assertNull(decode<ChapterPayload>(ChapterPageDataDtoSerializer.INSTANCE, """{"chapter":null}""").chapter)
        assertEquals(emptyList<String>(), decode<PageUrls>(ChapterPageDtoSerializer.INSTANCE, "{}").pagesUrls)
        assertEquals(emptyList<String>(), decode<ChapterPages>(MangadexPagesDtoSerializer.INSTANCE, "{}").pages)
        assertEquals(emptyList<MangaDto>(), decode<InitialMangasDto>(InitialMangasDtoSerializer.INSTANCE, "{}").initialMangas)
        // A whole number without a decimal point still decodes into the float chapter number.
        val chapter = decode<ChapterSummary>(ChapterDtoSerializer.INSTANCE, """{"chapter_number":3}""")
        assertNull(chapter.title)
        assertNull(chapter.publishedAt)
        assertThrows<MissingFieldException> { decode<ChapterSummary>(ChapterDtoSerializer.INSTANCE, """{"title":"x"}""") }
        // With title missing the mask is 1, which fails the required mask 3.
        assertThrows<MissingFieldException> { decode<MangaDto>(MangaDtoSerializer.INSTANCE, """{"slug":"s"}""") }
    }

    @Test
    fun defaultsAreWrittenOnlyWhenTheEncoderAsksForThem() {
        // Only the chapter number is given, so title and publishedAt keep their null defaults.
        val chapter = ChapterSummary(2f)
        assertEquals("""{"chapter_number":2.0}""", encode(ChapterDtoSerializer.INSTANCE, chapter))
        assertEquals(
            """{"chapter_number":2.0,"title":null,"published_at":null}""",
            encode(ChapterDtoSerializer.INSTANCE, chapter, Json { encodeDefaults = true }),
        )
        // An empty chapter list and a null chapter both equal their defaults, so nothing is
        // written.
        assertEquals("{}", encode(MangaDetailsDataDtoSerializer.INSTANCE, MangaDetailsDataDto()))
        assertEquals("{}", encode(ChapterPageDataDtoSerializer.INSTANCE, ChapterPayload()))
    }
}
