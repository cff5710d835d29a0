package header;

import java.io.IOException;

/** Stand-in for the byte reader of Glide's image header parser. */
public interface ByteReader {
    int readFully(byte[] buffer, int length) throws IOException;

    long skipBytes(long count) throws IOException;

    short readByte() throws IOException;

    int readUnsignedShort() throws IOException;
}
