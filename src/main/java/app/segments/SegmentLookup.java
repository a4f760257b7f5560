/*
 * Finds which segment of a segmented byte string holds a given byte offset, using a binary search
 * over its directory.
 */
package app.segments;

import java.util.Arrays;

import app.bytes.SegmentedByteString;

public final class SegmentLookup {

    private SegmentLookup() {
    }

    /** The index of the segment that holds byte pos of the string. */
    public static int segmentIndex(SegmentedByteString string, int pos) {
        final int i = Arrays.binarySearch(string.getDirectory(), 0, string.getSegments().length,
                pos + 1);
        // Only the first segments.length directory entries are searched. An exact hit on pos + 1
        // returns that index; otherwise ~i turns the negative result into the insertion point, the
        // first entry greater than pos + 1.
        return i >= 0 ? i : ~i;
    }
}
