/*
 * A stateless singleton function that returns null on every call.
 */
package unnamed

public object NullSupplier : Function0<Nothing?> {
  override fun invoke(): Nothing? {
    return null
  }

}
