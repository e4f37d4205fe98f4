/*
 * Adapts the site's JSON API to the host app's source jobs, each a request followed by a parse of
 * the response. Catalogue and search requests go to /api/mangas with a page number, while details,
 * chapters and pages fetch a relative URL stored on the manga or chapter. Responses are decoded
 * with the DTO serializers through one lenient Json and mapped to SManga, SChapter and Page. The
 * URLs it stores, /manga/SLUG and /manga/SLUG/NUMBER, are the ones later requests fetch.
 */
package unnamed

import eu.kanade.tachiyomi.source.model.FilterList
import eu.kanade.tachiyomi.source.model.HttpSource
import eu.kanade.tachiyomi.source.model.MangasPage
import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import java.time.LocalDate
import java.time.ZoneOffset

/** The source that the host app loads: the site's catalogue, search, details, chapters and pages. */
class SiteSource : HttpSource() {
    override val name = "Site"
    override val lang = "es"
    /**
     * Read once per instance from the site.url property, so the property must be set before the
     * source is created, as SourceTest does.
     */
    override val baseUrl: String = System.getProperty("site.url", "http://localhost:8080")

    /**
     * ignoreUnknownKeys lets responses carry fields the DTOs do not declare without failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Suppress("UNCHECKED_CAST")
    private fun <T> decode(serializer: KSerializer<*>, body: String) = json.decodeFromString(serializer, body) as T

    /**
     * Returns the builder, not a string, so search can add its own parameters.
     */
    private fun mangasUrl(page: Int) = "$baseUrl/api/mangas".toHttpUrl().newBuilder()
        .addQueryParameter("page", page.toString())

    private fun MangaDto.toSManga() = SManga().also {
        it.url = "/manga/$slug"
        it.title = title
        // A null cover gives a null thumbnail, as SourceTest.imageProxy checks.
        it.thumbnail_url = ImageProxy.proxiedImageUrl(cover, baseUrl)
    }

    override fun popularMangaRequest(page: Int) = get(mangasUrl(page).toString())

    // A page that comes back empty is the last one.
    override fun popularMangaParse(response: Response): MangasPage {
        val dto = decode<InitialMangasDto>(InitialMangasDtoSerializer.INSTANCE, response.body!!.string())
        val mangas = dto.initialMangas.map { it.toSManga() }
        // A non-empty page always claims a next one, so a catalogue ending exactly on a page
        // boundary costs one more request, which comes back empty.
        return MangasPage(mangas, mangas.isNotEmpty())
    }

    override fun searchMangaRequest(page: Int, query: String, filters: FilterList) = get(
        mangasUrl(page).addQueryParameter("search", query)
            .addQueryParameter("status", filters.filterIsInstance<StatusFilter>().firstOrNull()?.statusValue ?: "all")
            .toString(),
    )

    /**
     * Search results come back in the same payload shape as the catalogue.
     */
    override fun searchMangaParse(response: Response) = popularMangaParse(response)

    override fun getFilterList() = FilterList(StatusFilter())

    override fun mangaDetailsParse(response: Response) =
        decode<MangaDto>(MangaDtoSerializer.INSTANCE, response.body!!.string()).toSManga()

    override fun chapterListParse(response: Response): List<SChapter> {
        // The request URL minus baseUrl is the manga's relative URL, e.g. baseUrl +
        // /manga/luna-roja gives /manga/luna-roja, which each chapter URL extends.
        val mangaUrl = response.request.url.toString().removePrefix(baseUrl)
        val dto = decode<MangaDetailsDataDto>(MangaDetailsDataDtoSerializer.INSTANCE, response.body!!.string())
        // ChapterNumberComparator orders the result; SourceTest expects the highest number first.
        return dto.chapters.map { chapter ->
            val number = chapter.chapterNumber.toString().removeSuffix(".0")
            SChapter().apply {
                url = "$mangaUrl/$number"
                // A chapter without a title is named just Capítulo N.
                name = "Capítulo $number" + (chapter.title?.let { ": $it" } ?: "")
                chapter_number = chapter.chapterNumber
                date_upload = chapter.publishedAt?.let {
                    // Midnight UTC in epoch milliseconds; a missing date gives 0, and text that is
                    // not in yyyy-MM-dd form makes LocalDate.parse throw, failing the whole list.
                    LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
                } ?: 0L
            }
        }.sortedWith(ChapterNumberComparator())
    }

    // A chapter holds its own pages, or else comes in the other format with a list of pages.
    override fun pageListParse(response: Response): List<Page> {
        val body = response.body!!.string()
        // Tries the nested chapter.pages_urls shape first, and when chapter is absent or null
        // decodes the same body again as the flat pages shape. Both fields default, so a body with
        // neither key yields no pages.
        val urls = decode<ChapterPayload>(ChapterPageDataDtoSerializer.INSTANCE, body).chapter?.pagesUrls
            ?: decode<ChapterPages>(MangadexPagesDtoSerializer.INSTANCE, body).pages
        // Page indices start at 0 in list order.
        return urls.mapIndexed { index, url -> Page(index, url) }
    }
}
