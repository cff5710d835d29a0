package header;

import java.io.IOException;

/** Stand-in for the header parser's end-of-stream signal. */
public class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("Unexpectedly reached end of a file");
    }
}
