/*
 * Parses a byte range as WebVTT. The header line is checked and the rest of the header block
 * skipped; then each block is classified by peeking at its first line. NOTE blocks are skipped,
 * STYLE blocks are parsed into CSS rules while no cue has been read yet, and any other block is
 * parsed as a cue using the rules collected so far. At end of input the cues go out as one
 * WebVttSubtitle. The buffer and style parser fields are reused on every call, so each parse
 * starts by resetting the buffer.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class WebVttParser implements SubtitleParser {
    public final ByteArrayBuffer buffer = new ByteArrayBuffer();
    public final CssStyleParser styleParser = new CssStyleParser();

    @Override
    public final void parse(byte[] bArr, int i, int i2, OutputOptions options, CueConsumer output) {
        ByteArrayBuffer byteArrayBuffer = this.buffer;
        // The limit is offset plus length: offset 10 with length 100 reads bytes 10 up to 110.
        byteArrayBuffer.reset(bArr, i2 + i);
        byteArrayBuffer.setPosition(i);
        // Holds the style rules that later cues are parsed with.
        ArrayList arrayList = new ArrayList();
        try {
            int headerPosition = byteArrayBuffer.getPosition();
            Charset charset = StandardCharsets.UTF_8;
            String header = byteArrayBuffer.readLine(charset);
            if (header == null || !header.startsWith("")) {
                // Rewinds so the error message quotes the same line that failed the check.
                byteArrayBuffer.setPosition(headerPosition);
                throw SubtitleParseException.malformed("Expected WEBVTT. Got ".concat(String.valueOf(byteArrayBuffer.readLine(charset))), null);
            }
        } catch (SubtitleParseException e) {
            // The checked parse error is rethrown as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        // Skips header lines until a blank line or end of input, because TextUtils.isEmpty treats
        // null as empty.
        while (!TextUtils.isEmpty(byteArrayBuffer.readLine(StandardCharsets.UTF_8))) {
        }
        ArrayList arrayList2 = new ArrayList();
        while (true) {
            int position = byteArrayBuffer.getPosition();
            String line = byteArrayBuffer.readLine(StandardCharsets.UTF_8);
            // 0: end of input, 1: NOTE block, 2: STYLE block, 3: cue
            int i3 = 0;
            if (line == null) {
                i3 = 0;
            } else if ("STYLE".equals(line)) {
                i3 = 2;
            } else if (line.startsWith("NOTE")) {
                i3 = 1;
            } else {
                i3 = 3;
            }
            // Rewinds to the block's first line so each handler reads its block from the start.
            byteArrayBuffer.setPosition(position);
            if (i3 == 0) {
                // Emits whatever cues were collected, even when there are none.
                SubtitleEmitter.emit(new WebVttSubtitle(arrayList2), options, output);
                return;
            }
            if (i3 == 1) {
                // Skips the NOTE block up to the next blank line or end of input.
                while (!TextUtils.isEmpty(byteArrayBuffer.readLine(StandardCharsets.UTF_8))) {
                }
            } else if (i3 != 2) {
                // A cue that comes back null is dropped and parsing goes on with the next block.
                WebVttCueInfo cue = WebVttCueParser.parseCue(byteArrayBuffer, arrayList);
                if (cue != null) {
                    arrayList2.add(cue);
                }
            } else if (arrayList2.isEmpty()) {
                // Consumes the STYLE line itself before the style parser reads the rules.
                byteArrayBuffer.readLine(StandardCharsets.UTF_8);
                arrayList.addAll(this.styleParser.parseBlock(byteArrayBuffer));
            } else {
                // Stops parsing and returns without emitting any subtitle for this input.
                ParseLog.warn("A style block was found after the first cue.");
                return;
            }
        }
    }
}
