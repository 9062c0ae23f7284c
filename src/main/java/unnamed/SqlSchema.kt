/*
 * Describes how a schema is created and migrated. SchemaDefinition takes a driver for both steps,
 * SchemaResult wraps what a step produced, and SchemaArgument pairs a version with code to run
 * during a migration.
 */
package unnamed

/**
 * A database schema: its version, the statements that create it and those that migrate it.
 */
interface SchemaDefinition {
    val version: Long

    fun create(sqlDriver: SqlDriver): SchemaResult

    fun migrate(sqlDriver: SqlDriver, oldVersion: Long, newVersion: Long, callbacks: Array<SchemaArgument>): SchemaResult
}

/**
 * What creating or migrating a schema produced. [builder] wraps a value; [factory] makes the
 * value of a step that produces nothing.
 */
class SchemaResult private constructor(val value: Any?) {

    /**
     * The internal constructors mean that code outside the module uses the shared builder and
     * factory fields; build accepts any value, null included.
     */
    class Builder internal constructor() {
        fun build(value: Any?): SchemaResult = SchemaResult(value)
    }

    class Factory internal constructor() {
        /**
         * Always Unit, the value given to a step that has no result.
         */
        fun create(): Any = Unit
    }

    companion object {
        @JvmField
        val builder = Builder()

        @JvmField
        val factory = Factory()
    }
}

/**
 * Code to run during a migration once the schema has reached [afterVersion].
 */
class SchemaArgument(val afterVersion: Long, val block: (SqlDriver) -> Unit)
