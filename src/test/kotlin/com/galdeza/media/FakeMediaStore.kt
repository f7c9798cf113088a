/*
 * A minimal ContentProvider that keeps inserted rows in memory per uri path. A query returns every
 * row of that path, ignoring selection, args and sort.
 */
package com.galdeza.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.BaseColumns

/**
 * The media store for the tests (Robolectric has none): rows inserted per collection uri, and
 * returned by a query on that uri with the asked columns.
 */
class FakeMediaStore : ContentProvider() {
    private val rows = mutableMapOf<String, MutableList<ContentValues>>()
    /**
     * One counter serves all collections, so ids are unique across the provider, starting at 1.
     */
    private var lastId = 0L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply { put(BaseColumns._ID, ++lastId) }
        // Rows are keyed by path, so the image and video collections stay apart.
        rows.getOrPut(uri.path!!) { mutableListOf() }.add(row)
        return ContentUris.withAppendedId(uri, lastId)
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply {
            // A column that a row lacks comes out as null; the projection must be given.
            rows[uri.path].orEmpty().forEach { row -> addRow(projection!!.map { row.get(it) }) }
        }

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
