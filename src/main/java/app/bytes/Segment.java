package app.bytes;

import androidx.annotation.NonNull;

/**
 * A part of a buffer: bytes [pos, limit) of data, linked to its neighbours in the buffer's list.
 * A shared segment's data is also read elsewhere, so it must not be written; the owner may append.
 */
public final class Segment {

    @NonNull
    public final byte[] data;

    public int pos;

    public int limit;

    public boolean shared;

    public boolean owner;

    public Segment next;

    public Segment prev;

    public Segment(@NonNull byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /** Links segment in after this one and returns it. */
    @NonNull
    public Segment push(@NonNull Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
