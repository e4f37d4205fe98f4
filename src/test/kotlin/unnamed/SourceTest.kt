/*
 * Runs the source end to end over HTTP against the local site server, started once for the whole
 * class. The server's port is only known after start, and SiteSource reads site.url when it is
 * created, so the property is set between the two. Each test then drives one fetch job through
 * request, response and parse and checks the mapped fields. Expected values come from the server's
 * catalogue.json.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException

// The source against the site stand-in, started on a free port.
class SourceTest {
    companion object {
        private lateinit var server: HttpServer
        private lateinit var source: SiteSource

        @JvmStatic
        @BeforeAll
        fun start() {
            // Port 0 lets the system choose a free port.
            server = site.start(0)
            System.setProperty("site.url", "http://localhost:${server.address.port}")
            source = SiteSource()
        }

        @JvmStatic
        @AfterAll
        fun stop() = server.stop(0)
    }

    /**
     * Only url is set, since details and chapter requests are built from it alone.
     */
    private fun manga(url: String) = SManga().apply { this.url = url }

    @Test
    fun catalogue() {
        val page = source.fetchPopularManga(1)
        assertEquals(listOf("/manga/luna-roja", "/manga/mar-de-fuego"), page.mangas.map { it.url })
        assertEquals("Luna Roja", page.mangas[0].title)
        assertEquals(
            "${source.baseUrl}/_next/image?url=https%3A%2F%2Fcdn.example.com%2Fluna%20roja.jpg&w=640&q=75",
            page.mangas[0].thumbnail_url,
        )
        // A full first page reports a next one; page 3 must come back empty for hasNextPage to be
        // false.
        assertTrue(page.hasNextPage)
        assertFalse(source.fetchPopularManga(3).hasNextPage)
    }

    @Test
    fun searchWithStatus() {
        val filters = source.getFilterList()
        (filters[0] as StatusFilter).state = 1
        assertEquals(listOf("Luna Roja", "Luna Nueva"), source.fetchSearchManga(1, "LUNA", filters).mangas.map { it.title })
    }

    @Test
    fun details() {
        val manga = source.fetchMangaDetails(manga("/manga/mar-de-fuego"))
        assertEquals("Mar de Fuego", manga.title)
        // A relative cover is passed through unchanged.
        assertEquals("/covers/mar-de-fuego.jpg", manga.thumbnail_url)
    }

    @Test
    fun chaptersHighestFirst() {
        val chapters = source.fetchChapterList(manga("/manga/luna-roja"))
        // Highest number first; chapter 2.0 appears as 2 in URL and name.
        assertEquals(listOf("/manga/luna-roja/2.5", "/manga/luna-roja/2", "/manga/luna-roja/1"), chapters.map { it.url })
        assertEquals(listOf("Capítulo 2.5", "Capítulo 2: La caída", "Capítulo 1: El comienzo"), chapters.map { it.name })
        // Chapter 2 has no publish date and gets 0; the other two are midnight UTC in
        // milliseconds.
        assertEquals(listOf(1769904000000L, 0L, 1767398400000L), chapters.map { it.date_upload })
    }

    @Test
    fun pagesInBothFormats() {
        // Joins index and URL so numbering and order are checked together.
        fun pages(url: String) = source.fetchPageList(SChapter().apply { this.url = url }).map { "${it.index} ${it.imageUrl}" }
        assertEquals(listOf("0 https://cdn.example.com/lr/1/a.jpg", "1 https://cdn.example.com/lr/1/b.jpg"), pages("/manga/luna-roja/1"))
        assertEquals(listOf("0 https://cdn.example.com/lr/2.5/a.jpg"), pages("/manga/luna-roja/2.5"))
    }

    @Test
    fun unknownMangaFails() {
        // The server answers 404 for an unknown slug, and the fetch turns any unsuccessful status
        // into IOException.
        assertThrows<IOException> { source.fetchMangaDetails(manga("/manga/nope")) }
    }

    @Test
    fun imageProxy() {
        // Null stays null; an already proxied URL and a relative path are returned as given.
        assertNull(ImageProxy.proxiedImageUrl(null, "http://h"))
        assertEquals("http://i/_next/image?url=x", ImageProxy.proxiedImageUrl("http://i/_next/image?url=x", "http://h"))
        assertEquals("/c.jpg", ImageProxy.proxiedImageUrl("/c.jpg", "http://h"))
        // An absolute URL is encoded into baseUrl's image endpoint, with : and / percent-encoded
        // and the space as %20.
        assertEquals("http://h/_next/image?url=https%3A%2F%2Fi%2Fa%20b.jpg&w=640&q=75", ImageProxy.proxiedImageUrl("https://i/a b.jpg", "http://h"))
    }

    @Test
    fun statusFilterValues() {
        val filter = StatusFilter()
        // States outside 1 to 3, like 4 and -1, fall back to all, as 0 does.
        assertEquals(listOf("all", "en_emision", "finalizado", "pausado", "all", "all"), listOf(0, 1, 2, 3, 4, -1).map {
            filter.state = it
            filter.statusValue
        })
    }
}
