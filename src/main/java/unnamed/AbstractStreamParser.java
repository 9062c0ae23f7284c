package unnamed;

import java.io.InputStream;

/**
 * Base parser that reads a message from a stream and rejects messages that
 * are not fully initialized.
 */
public abstract class AbstractStreamParser implements MessageParser {
  // Touches the shared registry and parser settings so their classes are initialized.
  static {
    // The two reads exist only for their side effect of initializing these classes before any
    // parse runs.
    ExtensionLookup emptyRegistry = ExtensionLookup.EMPTY;
    int defaultFlags = ParserConfig.defaultFlags;
  }

  @Override
  public final Object parseFrom(InputStream in, ExtensionLookup extensionRegistry) throws MessageParseException {
    CodedReader input = CodedReader.newInstance(in, 4096);
    ParsedMessage message = (ParsedMessage) parsePartialFrom(input, extensionRegistry);
    // Requires the stream to have ended cleanly at a message boundary; a trailing unmatched tag
    // fails here.
    input.checkLastTagWas(0);
    // A null message is returned as is; only a non-null message missing required fields is
    // rejected.
    if (message != null && !message.isInitialized()) {
      throw (!(message instanceof BaseMessage)
              ? new IncompleteMessageException(message)
              : ((BaseMessage) message).newIncompleteMessageException()).toParseException();
    }
    return message;
  }
}
