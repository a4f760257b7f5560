package app.bytes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * An immutable sequence of bytes. The text forms (hex, base64, toString) are okio's.
 */
public class ByteString {

    public static final ByteString EMPTY = new ByteString(new byte[0]);

    @NonNull
    private final byte[] data;

    /** Zero until hashCode computes it. */
    private transient int hashCode;

    public ByteString(@NonNull byte[] data) {
        this.data = data;
    }

    @NonNull
    public final byte[] getData() {
        return data;
    }

    public final int getHashCode() {
        return hashCode;
    }

    public final void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /** The length, read through size() so a subclass that overrides size() is measured right. */
    public final int byteCount() {
        return size();
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] internalArray() {
        return data;
    }

    @NonNull
    public byte[] toByteArray() {
        return data.clone();
    }

    @NonNull
    public String base64() {
        return okio.ByteString.of(data).base64();
    }

    @NonNull
    public String hex() {
        return okio.ByteString.of(data).hex();
    }

    @NonNull
    public ByteString toAsciiLowercase() {
        return new ByteString(okio.ByteString.of(data).toAsciiLowercase().toByteArray());
    }

    @NonNull
    public ByteString digest(@NonNull String algorithm) {
        try {
            return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean rangeEquals(int offset, @NonNull ByteString other, int otherOffset,
                               int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, @NonNull byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    /** Appends bytes [offset, offset + byteCount) to the buffer as one segment sharing data. */
    public void write(@NonNull Buffer buffer, int offset, int byteCount) {
        final Segment segment = new Segment(data, offset, offset + byteCount, true, false);
        if (buffer.head == null) {
            segment.next = (segment.prev = segment);
            buffer.head = segment;
        } else {
            buffer.head.prev.push(segment);
        }
        buffer.setSize(buffer.size() + byteCount);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ByteString) {
            final ByteString that = (ByteString) object;
            return that.byteCount() == data.length && that.rangeEquals(0, data, 0, data.length);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = Arrays.hashCode(data);
        }
        return hashCode;
    }

    @NonNull
    @Override
    public String toString() {
        return okio.ByteString.of(data).toString();
    }
}
