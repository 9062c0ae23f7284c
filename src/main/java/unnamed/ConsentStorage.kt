package unnamed

/** Where consent values are stored, by key. */
interface ConsentStorage {
    /** The keys of the stored consent values. */
    fun keys(): Set<String>
}
