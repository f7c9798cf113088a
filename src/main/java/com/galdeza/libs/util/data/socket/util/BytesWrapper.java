/*
 * Wraps a byte array so it compares and hashes by content, which makes it usable as a hash key.
 */
package com.galdeza.libs.util.data.socket.util;

import java.util.Arrays;

public class BytesWrapper {
    final BytesWrapper self = this;
    private final byte[] self$bytes;

    public BytesWrapper(byte[] bytes) {
        // Throws NullPointerException at construction when given a null array.
        bytes.getClass();
        // Stored by reference, so changing the array after it has been hashed changes its hash.
        self$bytes = bytes;
    }

    public byte[] getBytes() {
        return this.self$bytes;
    }

    public boolean equalsBytes(byte[] bytes) {
        return Arrays.equals(self.getBytes(), bytes);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BytesWrapper))
            return false;

        return self.equalsBytes(((BytesWrapper) o).getBytes());

    }
    @Override
    public int hashCode(){
        return Arrays.hashCode(self.getBytes());
    }
}
