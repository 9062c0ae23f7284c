/*
 * Wraps a response source in a SourcedResponse; the companion argument is not used.
 */
package unnamed;

public abstract class ResponseFactory {
  public static final SourcedResponse create(ResponseType.Companion response, ResponseSource source) {
    return new SourcedResponse(source);
  }
}
