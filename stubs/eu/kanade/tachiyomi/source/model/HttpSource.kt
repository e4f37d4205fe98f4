// Stand-in for the host app's HTTP source base class: only the members this project and the host
// runner call. The host runs each job as a blocking fetch: request, response, parse.
package eu.kanade.tachiyomi.source.model

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

abstract class HttpSource {
    abstract val name: String
    abstract val lang: String
    abstract val baseUrl: String
    open val client = OkHttpClient()

    protected abstract fun popularMangaRequest(page: Int): Request
    protected abstract fun popularMangaParse(response: Response): MangasPage
    protected abstract fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request
    protected abstract fun searchMangaParse(response: Response): MangasPage
    protected open fun mangaDetailsRequest(manga: SManga) = get(baseUrl + manga.url)
    protected abstract fun mangaDetailsParse(response: Response): SManga
    protected open fun chapterListRequest(manga: SManga) = get(baseUrl + manga.url)
    protected abstract fun chapterListParse(response: Response): List<SChapter>
    protected open fun pageListRequest(chapter: SChapter) = get(baseUrl + chapter.url)
    protected abstract fun pageListParse(response: Response): List<Page>
    open fun getFilterList() = FilterList()

    /**
     * Returns the parsed page directly and blocks the caller, whereas the host app's
     * fetchPopularManga returns an Observable.
     */
    fun fetchPopularManga(page: Int) = fetch(popularMangaRequest(page), ::popularMangaParse)
    fun fetchSearchManga(page: Int, query: String, filters: FilterList) =
        fetch(searchMangaRequest(page, query, filters), ::searchMangaParse)
    fun fetchMangaDetails(manga: SManga) = fetch(mangaDetailsRequest(manga), ::mangaDetailsParse)
    fun fetchChapterList(manga: SManga) = fetch(chapterListRequest(manga), ::chapterListParse)
    fun fetchPageList(chapter: SChapter) = fetch(pageListRequest(chapter), ::pageListParse)

    protected fun get(url: String) = Request.Builder().url(url).build()

    private fun <T> fetch(request: Request, parse: (Response) -> T): T =
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for ${request.url}")
            parse(response)
        }
}
