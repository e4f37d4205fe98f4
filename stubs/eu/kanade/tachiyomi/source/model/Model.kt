// Stand-in for the host app's source model API: only the members this project calls. The host app
// itself is not rebuilt.
package eu.kanade.tachiyomi.source.model

class SChapter {
    var url = ""
    var name = ""
    var chapter_number = -1f
    var date_upload = 0L
}

abstract class Filter<T>(val name: String, var state: T) {
    open class Select<V>(name: String, val values: Array<V>, state: Int = 0) : Filter<Int>(name, state)
}

class SManga {
    var url = ""
    var title = ""
    var thumbnail_url: String? = null
}

class Page(val index: Int, val imageUrl: String?)

class MangasPage(val mangas: List<SManga>, val hasNextPage: Boolean)

class FilterList(vararg filters: Filter<*>) : List<Filter<*>> by filters.toList()
