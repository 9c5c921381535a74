// Stand-in for the device's calendar provider (a host service): it answers Instances queries from the
// rows that the run puts in.
package com.obnorex.app.host

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class CalendarStandIn : ContentProvider() {
    /** Instances rows, by column name. */
    val rows = ArrayList<ContentValues>()

    override fun onCreate() = true

    /** Answers Instances.CONTENT_URI/{begin}/{end} with the rows that overlap [begin, end]. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        if (context!!.checkCallingOrSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            throw SecurityException("Permission Denial: READ_CALENDAR is not granted")
        }
        val (begin, end) = uri.pathSegments.takeLast(2).map { it.toLong() }
        // Selection and args are ignored here, whereas the device's calendar provider applies them
        // as an SQL filter as well.
        var matching = rows.filter { it.getAsLong("begin") <= end && it.getAsLong("end") >= begin }
        if (sortOrder != null) {
            val (column, direction) = (sortOrder.trim().split(Regex("\\s+")) + "ASC").take(2)
            matching = matching.sortedBy { it.getAsLong(column) }
            if (direction.equals("DESC", ignoreCase = true)) matching = matching.reversed()
        }
        // With no projection, only the columns that some row holds come back, not every Instances
        // column.
        val columns = projection ?: matching.flatMap { it.keySet() }.distinct().toTypedArray()
        return MatrixCursor(columns).apply { matching.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        throw UnsupportedOperationException()
}
