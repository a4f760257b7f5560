package app.bytes;

import androidx.annotation.Nullable;

/**
 * Bytes held in a circular list of segments, starting at head.
 */
public final class Buffer {

    @Nullable
    public Segment head;

    private long size;

    public long size() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
