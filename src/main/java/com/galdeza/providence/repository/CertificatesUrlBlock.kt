/*
 * Appends each key/value of the given map to the first URL builder's query parameters, so an
 * existing key gains another value.
 */
package com.galdeza.providence.repository

import io.ktor.http.URLBuilder

class CertificatesUrlBlock(private val map: Map<String, String>): (URLBuilder, URLBuilder) -> Unit{
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        //将url的query参数放到parameters中
        map.forEach { (s, any) ->
            url.parameters.append(s, any.ifEmpty { "" })
        }
    }

}
