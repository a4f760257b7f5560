/*
 * Holds an immutable byte sequence split across several byte arrays, described by a directory. The
 * directory's first segments.length entries are the running end position of each segment, and its
 * second half gives where each segment's bytes start inside its own array. Sequential work such as
 * digest, hash and copying walks the segments in order, while random access and range work first
 * find the starting segment with SegmentLookup.segmentIndex. Text forms such as base64, hex and
 * toString flatten the content with toByteArray and defer to a plain ByteString. The hash is
 * cached through the inherited hash code holder.
 */
package app.bytes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.segments.SegmentLookup;
import kotlin.collections.ArraysKt;

/**
 * An immutable byte string stored in segmented array
 */
public final class SegmentedByteString extends ByteString {

    @NonNull
    private final transient byte[][] segments;

    @NonNull
    private final transient int[] directory;

    /**
     * The inherited data is the empty string's bytes, so the content is read only from segments
     * and directory, which are kept as passed in.
     */
    public SegmentedByteString(@NonNull byte[][] segments, @NonNull int[] directory) {
        super(ByteString.EMPTY.getData());

        this.segments = segments;
        this.directory = directory;
    }

    @NonNull
    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @NonNull
    public final byte[][] getSegments() {
        return segments;
    }

    @NonNull
    @Override
    public String base64() {
        return toByteString().base64();
    }

    @NonNull
    @Override
    public ByteString digest(@NonNull String algorithm) {
        try {
            final MessageDigest digest = MessageDigest.getInstance(algorithm);

            // Each segment adds directory[s] minus the previous end; with directory {3, 7, 0, 2},
            // indexes 0..2 of the first array and 2..5 of the second are fed in that order.
            final int last = getSegments().length;
            int pos = 0;

            for (int s = 0; s < last; s++) {
                final int offset = getDirectory()[last + s];
                final int limit = getDirectory()[s];

                digest.update(getSegments()[s], offset, (limit - pos));

                pos = limit;
            }

            return new ByteString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // sneakyThrow rethrows the checked exception unchanged, so an unknown algorithm name
            // escapes without a throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ByteString) {
            final ByteString that = (ByteString) object;
            // Equal only when lengths match and every byte matches, so a plain ByteString with the
            // same content also compares equal.
            return that.byteCount() == byteCount() && rangeEquals(0, that, 0, byteCount());
        }
        return false;
    }

    @Override
    public int size() {
        return getDirectory()[getSegments().length - 1];
    }

    @Override
    public int hashCode() {
        final int hashCode = getHashCode();

        // Zero means not yet computed, so content whose hash really is zero is recomputed on every
        // call.
        if (hashCode != 0) {
            return hashCode;
        }

        final int last = getSegments().length;
        int pos = 0;
        int hash = 1;

        for (int s = 0; s < last; s++) {
            final int offset = getDirectory()[last + s];
            final int limit = getDirectory()[s];

            final byte[] segment = getSegments()[s];
            final int size = (limit - pos) + offset;

            for (int p = offset; p < size; p++) {
                // Same 31-based polynomial over signed bytes, seeded with 1, that Arrays.hashCode
                // gives for the flattened bytes.
                hash = (31 * hash) + segment[p];
            }

            pos = limit;
        }

        setHashCode(hash);

        return hash;
    }

    @NonNull
    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public byte getByte(int pos) {
        // Checks pos against the total size, the last running end directory[segments.length - 1],
        // before any lookup.
        Util.checkOffsetAndCount(getDirectory()[getSegments().length - 1], pos, 1);

        final int segment = SegmentLookup.segmentIndex(this, pos);

        final int segmentRunningPos = segment == 0 ? 0 : getDirectory()[segment - 1];
        final int segmentPos = getDirectory()[getSegments().length + segment];

        // With directory {3, 7, 0, 2}, pos 5 lies in segment 1, with running start 3 and array
        // start 2, so the array index is 5 - 3 + 2 = 4.
        return getSegments()[segment][pos - segmentRunningPos + segmentPos];
    }

    @Override
    public boolean rangeEquals(int offset, @NonNull ByteString other, int otherOffset,
                               int byteCount) {
        if (offset < 0 || offset > byteCount() - byteCount) {
            return false;
        }

        final int limit = offset + byteCount;

        for (int s = SegmentLookup.segmentIndex(this, offset); offset < limit; s++) {
            final int segmentOffset = s == 0 ? 0 : getDirectory()[s - 1];
            final int segmentSize = getDirectory()[s] - segmentOffset;
            final int segmentPos = getDirectory()[getSegments().length + s];

            // Each pass compares at most the rest of segment s and stops at the requested end; n
            // bytes are then consumed on both sides, and the next segment is entered at its start.
            final int segmentLimit = Math.min(limit, segmentOffset + segmentSize);
            final int in = segmentPos + (offset - segmentOffset);
            final int n = segmentLimit - offset;

            // Delegates to the other string's byte-array overload, with this segment's array as
            // the array argument.
            if (!other.rangeEquals(otherOffset, getSegments()[s], in, n)) {
                return false;
            }

            otherOffset += n;
            offset += n;
        }

        return true;
    }

    @Override
    public boolean rangeEquals(int offset, @NonNull byte[] other, int otherOffset, int byteCount) {
        // Both this string's range and the array's range are checked before the loop, and a range
        // outside either returns false instead of throwing.
        if (offset < 0 || offset > byteCount() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        final int limit = offset + byteCount;

        for (int s = SegmentLookup.segmentIndex(this, offset); offset < limit; s++) {
            final int segmentOffset = s == 0 ? 0 : getDirectory()[s - 1];
            final int segmentSize = getDirectory()[s] - segmentOffset;
            final int segmentPos = getDirectory()[getSegments().length + s];

            final int segmentLimit = Math.min(limit, segmentOffset + segmentSize);
            final int in = segmentPos + (offset - segmentOffset);
            final int n = segmentLimit - offset;

            if (!Util.arrayRangeEquals(getSegments()[s], in, other, otherOffset, n)) {
                return false;
            }

            otherOffset += n;
            offset += n;
        }

        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return toByteString().toString();
    }

    @NonNull
    @Override
    public ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @NonNull
    @Override
    public byte[] toByteArray() {
        final byte[] result = new byte[byteCount()];

        int offset = 0;
        int pos = 0;

        final int last = getSegments().length;

        for (int s = 0; s < last; s++) {
            final int offs = getDirectory()[last + s];
            final int limit = getDirectory()[s];

            final byte[] bytes = getSegments()[s];
            final int size = (limit - pos);

            // Copies this segment's run into result at offset, so the segments land back to back
            // in logical order.
            ArraysKt.copyInto(bytes, result, offset, offs, offs + size);

            offset += size;
            pos = limit;
        }

        return result;
    }

    @Override
    public void write(@NonNull Buffer buffer, int offset, int byteCount) {
        final int limit = offset + byteCount;

        for (int s = SegmentLookup.segmentIndex(this, offset); offset < limit; s++) {
            final int segmentOffset = s == 0 ? 0 : getDirectory()[s - 1];
            final int segmentSize = getDirectory()[s] - segmentOffset;
            final int segmentPos = getDirectory()[getSegments().length + s];

            final int segmentLimit = Math.min(limit, segmentOffset + segmentSize);
            final int in = segmentPos + (offset - segmentOffset);
            final int n = segmentLimit - offset;

            final byte[] bytes = getSegments()[s];

            final Segment segment = new Segment(bytes, in, in + n, true, false);

            // An empty buffer gets a one-node ring whose next and prev point to itself. Otherwise
            // the piece is pushed after head.prev, the current tail, so the ring keeps the bytes
            // in order.
            if (buffer.head == null) {
                segment.next = (segment.prev = segment);
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }

            offset += n;
        }

        // The buffer's size is raised once, by the whole byteCount, after all pieces are linked.
        buffer.setSize(buffer.size() + byteCount);
    }

    @NonNull
    public final int[] getDirectory() {
        return directory;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(@NonNull Throwable thrown) throws T {
        // The cast to T is erased, so the checked throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
