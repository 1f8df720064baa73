package di.com.commonmodule.util;

import java.nio.ByteBuffer;

/**
 * Byte forms of values sent to the watch.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * The four bytes of value, most significant first.
     */
    public static byte[] toBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }
}
