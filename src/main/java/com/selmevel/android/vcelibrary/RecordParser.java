/*
 * Parses one line of a record: space-separated integers plus at most one double-quoted string.
 * Parsing stops after a line end made of a carriage return and line feed, optionally with a space
 * between them. Values are kept in order and read back through count and valueAt. A quoted string
 * is kept as url only if it starts with http. A token that is not an integer sets values to null
 * and stops parsing.
 */
package com.selmevel.android.vcelibrary;

import java.util.ArrayList;

final class RecordParser {

    ArrayList values;
    final VSpan span;
    String url;

    final int count() {
        return values.size();
    }

    final int valueAt(Integer index) {
        return (Integer) values.get(index);
    }

    RecordParser(VSpan span, DecodingReader scanner) {
        this.span = span;
        this.values = new ArrayList(0);

        // Reads space-separated integers and an optional quoted URL up to the end of the line
        for (; ; ) {
            // A carriage return ends the line only when a line feed follows, either directly or
            // after one space. Any other carriage return is skipped on its own.
            switch (scanner.peekByte()) {
                case '\r':
                    switch (scanner.peek(1)) {
                        case '\n':
                            scanner.skip(2);
                            return;
                        case ' ':
                            switch (scanner.peek(2)) {
                                case '\n':
                                    scanner.skip(3);
                                    return;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    scanner.skip(1);
                    break;
                case ' ':
                    scanner.skip(1);
                    break;
                case '"': {
                    scanner.skip(1);
                    StringBuilder urlBuilder = new StringBuilder("");
                    // Reads characters until the next byte is a quote, then skips that closing
                    // quote.
                    do {
                        final char c = scanner.readChar();
                        urlBuilder.append(c);
                    } while (scanner.peekByte() != '"');
                    scanner.skip(1);
                    url = urlBuilder.toString();
                    if (!url.startsWith("http"))
                        url = null;
                    // The quoted string adds a 0 placeholder to values only while fewer than six
                    // values are present. For example, after three integers the placeholder
                    // becomes the fourth value.
                    if (values.size() < 6)
                        values.add(0);
                    break;
                }
                default: {
                    String valueStr = "";
                    do {
                        valueStr += (char) scanner.readByte();
                    } while (scanner.peekByte() > '\"');
                    try {
                        values.add(Integer.parseInt(valueStr));
                    } catch (Exception e) {
                        values = null;
                        return;
                    }
                    break;
                }
            }
        }
    }
}
