package pool;

import java.util.ArrayDeque;

/** Stand-in for Glide's ArrayPool of byte buffers: hands out a buffer of at least the size asked, takes it back. */
public class BufferPool {
    private final ArrayDeque<byte[]> buffers = new ArrayDeque<>();

    public synchronized Object acquire(int size, Class<?> arrayClass) {
        for (byte[] buffer : buffers) {
            if (buffer.length >= size) {
                buffers.remove(buffer);
                return buffer;
            }
        }
        return new byte[size];
    }

    public synchronized void release(byte[] buffer) {
        buffers.push(buffer);
    }
}
