package com.galdeza.data.local.datastore.proto

import androidx.datastore.core.Serializer
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * What an app started anew reads: every file named [name] that a store saved, parsed again by its
 * serializer. The tests share one JVM, and a store keeps the files dir of the first app started in
 * it, so the file is looked for in the files dir of every test app.
 */
fun <T> savedValues(name: String, serializer: Serializer<T>): List<T> =
    File(System.getProperty("java.io.tmpdir")).listFiles { f -> f.name.startsWith("robolectric-") }.orEmpty()
        .flatMap { dir -> dir.walk().filter { it.name == name }.toList() }
        .mapNotNull { file -> runCatching { runBlocking { file.inputStream().use { serializer.readFrom(it) } } }.getOrNull() }
