// Stand-in for the host app: creates the source and prints what one of its jobs returns.
// Commands: popular PAGE | search PAGE QUERY STATUS_INDEX | details MANGA_URL | chapters MANGA_URL | pages CHAPTER_URL
package host

import eu.kanade.tachiyomi.source.model.MangasPage
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import unnamed.SiteSource
import unnamed.StatusFilter

private fun print(page: MangasPage) {
    page.mangas.forEach { println("${it.url}\t${it.title}\t${it.thumbnail_url}") }
    println("has next page: ${page.hasNextPage}")
}

fun main(args: Array<String>) {
    val source = SiteSource()
    val manga = SManga().apply { url = args[1] }
    println("${source.name} (${source.lang}) at ${source.baseUrl}")
    when (args[0]) {
        "popular" -> print(source.fetchPopularManga(args[1].toInt()))
        "search" -> {
            val filters = source.getFilterList()
            filters.filterIsInstance<StatusFilter>().forEach { it.state = args[3].toInt() }
            print(source.fetchSearchManga(args[1].toInt(), args[2], filters))
        }
        "details" -> source.fetchMangaDetails(manga).let { println("${it.title}\t${it.thumbnail_url}") }
        "chapters" -> source.fetchChapterList(manga).forEach {
            println("${it.url}\t${it.name}\t${it.chapter_number}\t${it.date_upload}")
        }
        "pages" -> source.fetchPageList(SChapter().apply { url = args[1] }).forEach { println("${it.index}\t${it.imageUrl}") }
        else -> error("unknown command: ${args[0]}")
    }
}
