/*
 * Builds the query layer over SqlDriver. ExecutableRowQuery turns one execute call into a list, an
 * optional row or a single row by walking the cursor with a row mapper. QueryFactory makes
 * parameterless SELECTs that run through the driver. TransacterBase gives the generated classes
 * transactions and change notification.
 */
package unnamed

/**
 * A statement that yields rows, each read by [mapper]. [execute] runs it once and gives the
 * cursor to the function passed; the executeAs* members read the rows through [mapper].
 */
abstract class ExecutableRowQuery<out RowType : Any>(val mapper: (DatabaseCursor) -> RowType) {

    /**
     * Implementations run the statement and pass its cursor to the given whole-result mapper, not
     * to the per-row mapper from the constructor.
     */
    abstract fun <R> execute(mapper: (DatabaseCursor) -> DatabaseResult<R>): DatabaseResult<R>

    /**
     * Reads rows until next returns false; a query with no rows gives an empty list.
     */
    fun executeAsList(): List<RowType> = execute { cursor ->
        val rows = ArrayList<RowType>()
        while (cursor.next()) rows.add(mapper(cursor))
        DatabaseResult(rows)
    }.value

    /**
     * Throws when the statement yields more than one row.
     */
    fun executeAsOneOrNull(): RowType? = execute { cursor ->
        if (!cursor.next()) return@execute DatabaseResult(null)
        // Reads the first row, then probes once more: 0 rows give null, 1 row gives that row, and
        // 2 or more throw IllegalStateException without mapping the extra rows.
        val row = mapper(cursor)
        check(!cursor.next()) { "ResultSet returned more than 1 row for $this" }
        DatabaseResult(row)
    }.value

    /**
     * Zero rows throw NullPointerException; more than one row still throws IllegalStateException.
     */
    fun executeAsOne(): RowType = executeAsOneOrNull() ?: throw NullPointerException("ResultSet returned null for $this")
}

/**
 * A SELECT over the tables named by its query keys.
 */
abstract class RowQuery<out RowType : Any>(mapper: (DatabaseCursor) -> RowType) : ExecutableRowQuery<RowType>(mapper)

/**
 * Builds the queries whose SQL takes no parameters.
 */
object QueryFactory {
    /**
     * Joins fileName and label into the name used by toString and error messages; "Location.sq"
     * and "getAll" give "Location.sq:getAll".
     */
    @JvmStatic
    fun <RowType : Any> createQuery(
        identifier: Int,
        queryKeys: Array<String>,
        driver: SqlDriver,
        fileName: String,
        label: String,
        query: String,
        mapper: (DatabaseCursor) -> RowType,
    ): RowQuery<RowType> = SimpleQuery(identifier, queryKeys, driver, "$fileName:$label", query, mapper)

    private class SimpleQuery<out RowType : Any>(
        private val identifier: Int,
        val queryKeys: Array<String>,
        private val driver: SqlDriver,
        private val name: String,
        private val query: String,
        mapper: (DatabaseCursor) -> RowType,
    ) : RowQuery<RowType>(mapper) {
        // Passes 0 placeholders and no binder, so only SQL without parameters fits this class.
        override fun <R> execute(mapper: (DatabaseCursor) -> DatabaseResult<R>): DatabaseResult<R> =
            driver.executeQuery(identifier, query, mapper, 0, null)

        override fun toString(): String = name
    }
}

/**
 * Base of the generated query classes: their driver, transactions and change notification.
 */
open class TransacterBase(val driver: SqlDriver) {

    /**
     * Tells the driver's listeners that the tables [tableProvider] emits have changed.
     */
    fun notifyQueries(identifier: Int, tableProvider: ((String) -> Unit) -> Unit) {
        // LinkedHashSet drops duplicates and keeps first-seen order, so a table emitted twice is
        // notified once; when nothing is emitted, the driver is not called.
        val tables = LinkedHashSet<String>()
        tableProvider { tables.add(it) }
        if (tables.isNotEmpty()) driver.notifyListeners(*tables.toTypedArray())
    }

    /**
     * Returns the body's result, while transaction below discards it; both join an enclosing
     * transaction unless noEnclosing is true.
     */
    fun <R> transactionWithResult(noEnclosing: Boolean = false, body: (TransactionScope) -> R): R =
        driver.inTransaction(noEnclosing, body)

    fun transaction(noEnclosing: Boolean = false, body: (TransactionScope) -> Unit) =
        driver.inTransaction(noEnclosing, body)
}

/**
 * Base of the generated database class.
 */
abstract class DatabaseBase(driver: SqlDriver) : TransacterBase(driver)

/**
 * The generated database: the entry point to the Location table's queries.
 */
interface DatabaseProvider {
    val locationDao: LocationQueries
}
