/*
 * Implements SqlDriver on a SQLiteDatabase. execute compiles, binds and runs a statement and
 * returns the changed-row count; executeQuery binds through a cursor factory and maps the cursor;
 * inTransaction wraps a body in begin and end; notifyListeners calls the listeners kept for each
 * query key. The two public constructors each set exactly one of openHelper and openDatabase,
 * which the database getter relies on. SchemaOpenHelper gives the schema a second driver built on
 * the database it is opening.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteProgram

/**
 * SqlDriver over android.database.sqlite. Built with a schema, it owns a database file that
 * the schema creates on first open and migrates when its version rises; built on an open
 * database, it only runs statements on it (the form the schema itself is given while creating).
 */
class AndroidSqlDriver private constructor(
    private val openHelper: SQLiteOpenHelper?,
    private val openDatabase: SQLiteDatabase?,
) : SqlDriver {

    constructor(schema: SchemaDefinition, context: Context, name: String?) :
        this(SchemaOpenHelper(schema, context, name), null)

    constructor(database: SQLiteDatabase) : this(null, database)

    /**
     * Opened on first use; the helper keeps it open afterwards.
     */
    private val database: SQLiteDatabase
        get() = openDatabase ?: openHelper!!.writableDatabase

    /**
     * Maps each query key to its listeners; the linked collections keep registration order, and
     * all access synchronizes on this map.
     */
    private val listeners = LinkedHashMap<String, MutableSet<() -> Unit>>()

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: ((DatabaseStatement) -> Unit)?,
    ): DatabaseResult<Long> {
        val statement = database.compileStatement(sql)
        try {
            binders?.invoke(ProgramStatement(statement))
            // Binders run before execution, and the statement is closed even when binding or
            // execution throws.
            return DatabaseResult(statement.executeUpdateDelete().toLong())
        } finally {
            statement.close()
        }
    }

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (DatabaseCursor) -> DatabaseResult<R>,
        parameters: Int,
        binders: ((DatabaseStatement) -> Unit)?,
    ): DatabaseResult<R> {
        // The factory binds the typed values on the compiled query before the cursor runs it.
        val cursor = database.rawQueryWithFactory(
            { _, masterQuery, editTable, query ->
                binders?.invoke(ProgramStatement(query))
                SQLiteCursor(masterQuery, editTable, query)
            },
            sql,
            null,
            null,
        )
        // use closes the cursor once the mapper returns or throws, so the mapper must read
        // everything it needs before returning.
        return cursor.use { mapper(RowCursor(it)) }
    }

    override fun <R> inTransaction(noEnclosing: Boolean, body: (TransactionScope) -> R): R {
        val db = database
        // With noEnclosing, a call made while this database is already in a transaction fails with
        // IllegalStateException before beginning. Without it, Android nests the new transaction
        // inside the outer one.
        check(!(noEnclosing && db.inTransaction())) { "Already in a transaction" }
        db.beginTransaction()
        try {
            val result = body(object : TransactionScope {})
            // Marked successful only when body returns; an exception skips this step, so
            // endTransaction rolls the transaction back.
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    override fun addListener(vararg queryKeys: String, listener: () -> Unit) {
        synchronized(listeners) {
            queryKeys.forEach { listeners.getOrPut(it) { LinkedHashSet() }.add(listener) }
        }
    }

    override fun removeListener(vararg queryKeys: String, listener: () -> Unit) {
        synchronized(listeners) {
            queryKeys.forEach { listeners[it]?.remove(listener) }
        }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = LinkedHashSet<() -> Unit>()
        synchronized(listeners) {
            // A listener registered under several of the notified keys is called once: registered
            // for "a" and "b", notifyListeners("a", "b") calls it one time.
            queryKeys.forEach { key -> listeners[key]?.let { toNotify.addAll(it) } }
        }
        // Called outside the lock, so a listener may run queries or change listeners.
        toNotify.forEach { it() }
    }

    override fun close() {
        // A schema driver closes its helper; a driver built on an open database closes that
        // database instead.
        openHelper?.close() ?: openDatabase?.close()
    }

    /**
     * SQLite counts placeholders from 1, the generated queries from 0.
     */
    private class ProgramStatement(private val program: SQLiteProgram) : DatabaseStatement {
        override fun bindLong(index: Int, value: Long?) {
            // Indexes shift by one: index 0 binds the first placeholder, and a null value binds
            // SQL NULL.
            if (value == null) program.bindNull(index + 1) else program.bindLong(index + 1, value)
        }

        override fun bindDouble(index: Int, value: Double?) {
            if (value == null) program.bindNull(index + 1) else program.bindDouble(index + 1, value)
        }

        override fun bindString(index: Int, value: String?) {
            if (value == null) program.bindNull(index + 1) else program.bindString(index + 1, value)
        }

        override fun bindBoolean(index: Int, value: Boolean?) {
            // true binds 1, false binds 0 and null binds NULL.
            bindLong(index, value?.let { if (it) 1L else 0L })
        }
    }

    private class RowCursor(private val cursor: Cursor) : DatabaseCursor {
        override fun next(): Boolean = cursor.moveToNext()

        override fun getLong(index: Int): Long? = if (cursor.isNull(index)) null else cursor.getLong(index)

        override fun getDouble(index: Int): Double? = if (cursor.isNull(index)) null else cursor.getDouble(index)

        override fun getString(index: Int): String? = if (cursor.isNull(index)) null else cursor.getString(index)

        /**
         * Only a stored 1 reads as true; 0 or any other number reads as false, and NULL reads as
         * null.
         */
        override fun getBoolean(index: Int): Boolean? = getLong(index)?.let { it == 1L }
    }

    /**
     * Creates and migrates through the schema, with a driver on the database being opened (the
     * helper cannot hand it out again while it is opening).
     */
    private class SchemaOpenHelper(
        private val schema: SchemaDefinition,
        context: Context,
        name: String?,
    ) : SQLiteOpenHelper(context, name, null, schema.version.toInt()) {
        /**
         * SQLiteOpenHelper calls this only for a new file, inside its own open transaction; it
         * rejects a schema version below 1.
         */
        override fun onCreate(db: SQLiteDatabase) {
            schema.create(AndroidSqlDriver(db))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Runs when the stored version is below the schema version. A higher stored version
            // makes SQLiteOpenHelper's default onDowngrade throw, because nothing here overrides
            // it.
            schema.migrate(AndroidSqlDriver(db), oldVersion.toLong(), newVersion.toLong(), emptyArray())
        }
    }
}
