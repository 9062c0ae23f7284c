package unnamed

/**
 * A call to the alert server failed in a way that may pass on a later try: no connection, a
 * server error status, or an answer that could not be read. Callers log it and retry or report.
 */
class RecoverableException(message: String, cause: Throwable? = null) : Exception(message, cause)
