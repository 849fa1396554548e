/*
 * Captures the application context into the shared mAppContext when Android creates this provider
 * at process start, and serves no data, answering null or 0 to every data call.
 */
package com.tutk.p2p.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class AppContextProvider: ContentProvider() {

    companion object{
        /**
         * Set only in onCreate; reading it before the provider has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mAppContext: Context
    }


    override fun onCreate(): Boolean {
        // The application context is kept rather than the provider itself, because it lives as
        // long as the process.
        mAppContext = context!!.applicationContext
        return false
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
