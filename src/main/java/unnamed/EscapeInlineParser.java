/*
 * Handles a backslash in inline text. Before a newline it yields a line break; before ASCII
 * punctuation it yields that character as literal text; otherwise it yields the backslash itself.
 */
package unnamed;

import java.util.regex.Pattern;

public class EscapeInlineParser implements InlineContentHandler {

  public static final Pattern ESCAPABLE = Pattern.compile("^[!\"#$%&'()*+,./:;<=>?@\\[\\\\\\]^_`{|}~-]");

  @Override
  public InlineResult tryParse(InlineState inlineParserState) {
    TextScanner cursor = inlineParserState.getScanner();
    // backslash
    cursor.advance();
    char next = cursor.peek();
    if (next == '\n') {
      cursor.advance();
      return InlineResult.of(new LineBreakNode(), cursor.position());
    }
    if (ESCAPABLE.matcher(String.valueOf(next)).matches()) {
      cursor.advance();
      return InlineResult.of(new TextNode(String.valueOf(next)), cursor.position());
    } else {
      // Only the backslash has been consumed here, so the following character is parsed normally.
      return InlineResult.of(new TextNode("\\"), cursor.position());
    }
  }
}
