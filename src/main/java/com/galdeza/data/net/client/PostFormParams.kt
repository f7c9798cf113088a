/*
 * Builds a multipart form: each map entry becomes a text field, then each file becomes a binary
 * part under its key.
 */
package com.galdeza.data.net.client

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.File

//普通表单+文件表单
class PostFormParams(val map: Map<String, String>, val files: Map<String, File>?) : (FormBuilder) -> Unit {
    override fun invoke(formBuilder: FormBuilder) {
        for (s in map.keys) {
            formBuilder.append(s, map[s]?.ifEmpty { "" } ?: "")
        }
        // A null files map adds no file parts.
        files?.forEach {
            // The whole file is read into memory, and a missing or unreadable file throws here.
            formBuilder.append(it.key, it.value.readBytes(), Headers.build {
                append(HttpHeaders.ContentDisposition, "filename=\"${it.value.name}\"")
            })
        }
    }

}
