/*
 * Checked exception that carries a cause along with the OperationStatus of the failed operation.
 */
package unnamed;

public final class StatusException extends Exception {
  public final OperationStatus status;

  public StatusException(Throwable cause, OperationStatus status) {
    super(cause);
    this.status = status;
  }
}
