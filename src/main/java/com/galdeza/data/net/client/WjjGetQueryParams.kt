/*
 * Copies every entry of the string map into the URL's query parameters.
 */
package com.galdeza.data.net.client

import io.ktor.http.URLBuilder

class WjjGetQueryParams(val map: Map<String, String>) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        for (key in map.keys) {
            // append adds a value, so a parameter already on the URL with the same key stays.
            url.parameters.append(key, map[key]?.ifEmpty { "" } ?: "")
        }
    }

}
