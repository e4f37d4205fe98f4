/*
 * Turns an image path into a URL served through the /_next/image route on the given host.
 */
package unnamed

import java.net.URLEncoder

internal object ImageProxy {
    fun proxiedImageUrl(url: String?, imageHost: String): String? {
        return buildImageUrl(url, imageHost)
    }

    private fun buildImageUrl(url: String?, host: String): String? {
        // For example, "a b.png" becomes host/_next/image?url=a%20b.png&w=640&q=75, while "/x.png"
        // is returned unchanged.
        return when {
            url == null -> null
            "/_next/image" in url -> url
            url.startsWith("/") -> url
            else -> host + "/_next/image?url=" + URLEncoder.encode(url, "UTF-8").replace("+", "%20") + "&w=640&q=75"
        }
    }
}
