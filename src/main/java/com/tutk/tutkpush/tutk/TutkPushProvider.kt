/*
 * Content provider used only as a start-up hook: the platform creates a provider when the app's
 * process starts, and this one's onCreate saves the application context and runs
 * TutkPush.autoInit. The query, insert, update, delete and type methods serve no data, returning
 * null or 0.
 */
package com.tutk.tutkpush.tutk

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.tutk.tutkpush.TutkPush

class TutkPushProvider : ContentProvider() {

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        // context!! throws if the provider has no context; the application context is kept rather
        // than the provider's own.
        appContext = context!!.applicationContext
        TutkPush.autoInit()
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

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    companion object {
        /**
         * Reading appContext before onCreate has set it throws
         * UninitializedPropertyAccessException; code that may run earlier can check attached
         * first.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context // was mAppContext, while TutkPush reads appContext

        /** Whether [appContext] is known (the platform created this provider, or the library was handed a context). */
        internal val attached: Boolean get() = ::appContext.isInitialized
    }
}
