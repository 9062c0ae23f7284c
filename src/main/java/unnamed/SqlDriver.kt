/*
 * Declares the narrow SQL interface that the generated query classes run against. Statements and
 * queries receive SQL text, a placeholder count and a binder function. Queries hand a cursor to a
 * mapper that wraps its result in DatabaseResult. Transactions group writes, and table listeners
 * let a change to a table reach the code watching it.
 */
package unnamed

import java.io.Closeable

/**
 * The app's SQL driver: runs the statements of the generated query classes
 * (LocationQueries, LocationDatabase) against one database. AndroidSqlDriver is the
 * implementation over android.database.sqlite.
 */
interface SqlDriver : Closeable {
    /**
     * Runs one statement that returns no rows; [parameters] is the number of placeholders and
     * [binders] fills them. The result holds the number of rows changed.
     */
    fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: ((DatabaseStatement) -> Unit)?,
    ): DatabaseResult<Long>

    /**
     * Runs one query and hands its cursor to [mapper], which reads as many rows as it needs; the
     * cursor is closed afterwards.
     */
    fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (DatabaseCursor) -> DatabaseResult<R>,
        parameters: Int,
        binders: ((DatabaseStatement) -> Unit)?,
    ): DatabaseResult<R>

    /**
     * Runs [body] in a transaction that commits when it returns and rolls back when it throws.
     * A transaction begun inside another joins it, unless [noEnclosing] forbids that.
     */
    fun <R> inTransaction(noEnclosing: Boolean, body: (TransactionScope) -> R): R

    /**
     * Listeners are called after a change to any of the tables named by [queryKeys].
     */
    fun addListener(vararg queryKeys: String, listener: () -> Unit)

    /**
     * Counterpart of addListener, taking the same keys and listener.
     */
    fun removeListener(vararg queryKeys: String, listener: () -> Unit)

    /**
     * Calls the listeners registered for any of queryKeys; TransacterBase.notifyQueries calls it
     * with the deduplicated table names.
     */
    fun notifyListeners(vararg queryKeys: String)
}

/**
 * Placeholders of a prepared statement, indexed from 0; a null value binds SQL NULL. Booleans
 * are stored as 1 and 0.
 */
interface DatabaseStatement {
    fun bindLong(index: Int, value: Long?)
    fun bindDouble(index: Int, value: Double?)
    fun bindString(index: Int, value: String?)
    fun bindBoolean(index: Int, value: Boolean?)
}

/**
 * Reads the current row of a query, columns indexed from 0; SQL NULL reads as null.
 */
interface DatabaseCursor {
    /**
     * Moves to the next row; false once there are no more.
     */
    fun next(): Boolean
    /**
     * These getters read the current row, so next must have returned true before any of them is
     * called.
     */
    fun getLong(index: Int): Long?
    fun getDouble(index: Int): Double?
    fun getString(index: Int): String?
    fun getBoolean(index: Int): Boolean?
}

/**
 * The value a statement or query produced.
 */
class DatabaseResult<out T>(val value: T) {
    /**
     * A read-only holder; out T lets a DatabaseResult<Location> be used where a
     * DatabaseResult<Any> is expected.
     */
    override fun toString(): String = "DatabaseResult($value)"
}

/**
 * The running transaction, as seen by the body of SqlDriver.inTransaction.
 */
interface TransactionScope
