/*
 * Checks that a SegmentedByteString over three offset byte arrays behaves like the equivalent
 * contiguous ByteString. The checks cover size, bytes, hex, base64, digest, lowercasing, equality
 * and hash, as well as range comparisons across segment joins. Writing into a Buffer is checked to
 * share the arrays rather than copy them.
 */
package app.bytes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SegmentedByteStringTest {

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** "Hello, World" in segments "Hel" (at index 2), "lo, W" (at 0) and "orld" (at 1). */
    private static SegmentedByteString hello() {
        byte[][] segments = {ascii("xxHelx"), ascii("lo, W"), ascii("-orld--")};
        // The directory's first half holds cumulative end positions 3, 8, 12 and its second half
        // each segment's start offset 2, 0, 1; so byte 4 falls in segment 1 (positions 3..7) at
        // offset 0 + (4 - 3) = 1, which is 'o'.
        return new SegmentedByteString(segments, new int[] {3, 8, 12, 2, 0, 1});
    }

    @Test
    public void readsLikeTheContiguousString() {
        SegmentedByteString segmented = hello();
        ByteString plain = new ByteString(ascii("Hello, World"));

        assertEquals(12, segmented.size());
        assertArrayEquals(plain.toByteArray(), segmented.toByteArray());
        assertEquals('o', segmented.getByte(4));
        assertEquals(plain.hex(), segmented.hex());
        assertEquals(plain.base64(), segmented.base64());
        assertEquals(plain.digest("SHA-256"), segmented.digest("SHA-256"));
        assertEquals(new ByteString(ascii("hello, world")), segmented.toAsciiLowercase());
        assertTrue(segmented.equals(plain) && plain.equals(segmented));
        assertEquals(plain.hashCode(), segmented.hashCode());
    }

    @Test
    public void rangeEqualsAcrossSegmentBoundaries() {
        SegmentedByteString segmented = hello();
        // "llo, Wor" runs from the first segment through the second into the third.
        assertTrue(segmented.rangeEquals(2, ascii("_llo, Wor"), 1, 8));
        assertTrue(segmented.rangeEquals(2, new ByteString(ascii("llo, Wor")), 0, 8));
        assertFalse(segmented.rangeEquals(2, ascii("llo, Wox"), 0, 8));
        assertFalse(segmented.rangeEquals(2, new ByteString(ascii("llo. Wor")), 0, 8));
        // From position 8 only four bytes, "orld", remain, so a five-byte comparison fails even
        // though those four match.
        assertFalse(segmented.rangeEquals(8, ascii("orld!"), 0, 5));
        assertFalse(segmented.equals(new ByteString(ascii("Hello, Worlx"))));
    }

    @Test
    public void writeSharesTheSegmentsWithTheBuffer() {
        SegmentedByteString segmented = hello();
        Buffer buffer = new Buffer();
        // Writes positions 1 through 10, "ello, Worl", which touch all three segments.
        segmented.write(buffer, 1, 10);

        assertEquals(10, buffer.size());
        Segment first = buffer.head;
        assertSame(segmented.getSegments()[0], first.data);
        // The buffer's first segment reuses the byte string's first array and is marked shared and
        // not owned.
        assertTrue(first.shared);
        assertFalse(first.owner);
        StringBuilder read = new StringBuilder();
        Segment s = first;
        // Buffer segments form a circular list, so the walk stops on returning to head; each
        // segment's pos..limit picks only its part of the shared array, and head's prev is the
        // tail, backed by the third array.
        do {
            read.append(new String(s.data, s.pos, s.limit - s.pos, StandardCharsets.US_ASCII));
            s = s.next;
        } while (s != first);
        assertEquals("ello, Worl", read.toString());
        assertSame(segmented.getSegments()[2], first.prev.data);
    }
}
