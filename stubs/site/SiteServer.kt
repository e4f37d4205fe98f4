// Stand-in for the manga site, which can't be had here: answers the source's requests from
// catalogue.json beside this file. The port comes from the command line; 0 takes a free one.
package site

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

private const val PAGE_SIZE = 2

private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

private fun JsonObject.chapters() = getValue("chapters").jsonArray.map { it.jsonObject }

private fun HttpExchange.answer(body: JsonElement?) {
    val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
    sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}

fun start(port: Int): HttpServer {
    val catalogue = Json.parseToJsonElement(File("stubs/site/catalogue.json").readText()).jsonArray.map { it.jsonObject }
    val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    // /api/mangas?page=N[&search=TEXT&status=VALUE]: one page of the entries that match.
    server.createContext("/api/mangas") { exchange ->
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), Charsets.UTF_8)
        }
        val status = query["status"] ?: "all"
        val found = catalogue.filter {
            it.text("title").contains(query["search"].orEmpty(), ignoreCase = true) &&
                (status == "all" || it.text("status") == status)
        }
        val page = found.drop((query.getValue("page").toInt() - 1) * PAGE_SIZE).take(PAGE_SIZE)
        exchange.answer(JsonObject(mapOf("initialMangas" to JsonArray(page.map { JsonObject(it - "status" - "chapters") }))))
    }
    // /manga/SLUG: the manga and its chapters; /manga/SLUG/NUMBER: that chapter's pages.
    server.createContext("/manga/") { exchange ->
        val path = exchange.requestURI.path.removePrefix("/manga/").split("/")
        val manga = catalogue.find { it.text("slug") == path[0] }
        val chapter = manga?.chapters()?.find { it.getValue("chapter_number").jsonPrimitive.float == path.getOrNull(1)?.toFloatOrNull() }
        exchange.answer(
            when {
                manga != null && path.size == 1 ->
                    JsonObject(manga - "status" + ("chapters" to JsonArray(manga.chapters().map { JsonObject(it - "pages_urls" - "pages") })))
                chapter == null || path.size != 2 -> null
                "pages_urls" in chapter -> JsonObject(mapOf("chapter" to JsonObject(chapter.filterKeys { it == "pages_urls" })))
                else -> JsonObject(chapter.filterKeys { it == "pages" })
            },
        )
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    println("site stand-in at http://localhost:" + start(args[0].toInt()).address.port)
}
