/*
 * Fills a Ktor multipart form. Each text entry becomes a form field, added before any files. If a
 * file map is given, each file then becomes a binary part with a Content-Disposition filename
 * header.
 */
package com.galdeza.providence.activity

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

import java.io.File

import kotlin.io.readBytes

internal class HumanAuthenticationFormBlock(
    private val map: Map<String, String>,
    private val files: Map<String, File>?
) : (FormBuilder) -> Unit {
    override operator fun invoke(builder: FormBuilder) {
        map.forEach {
            builder.append(it.key, it.value.ifEmpty { "" })
        }
        files?.forEach {
            val fileName = it.value.name
            // The whole file is read into memory. The part is named by the map key and carries the
            // file's own name. For example, key "img" with photo.jpg gives filename="photo.jpg".
            builder.append(it.key, it.value.readBytes(),Headers.build {
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        }
    }

}
