// Stands in for sqlite-framework's FrameworkSQLiteDatabase (obfuscated; e5.i_2.a() returns it): B/y/M begin, mark and end a transaction.
package e5

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class FrameworkDatabase(@JvmField val db: SQLiteDatabase) : SupportSQLiteDatabase by h.framework(db) {
    fun B() = beginTransaction()

    fun y() = setTransactionSuccessful()

    fun M() = endTransaction()
}
