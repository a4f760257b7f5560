package bytes;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/**
 * A simple wrapper around a byte array to expose it as a {@link Resource} type.
 */
public class ByteArrayResource implements Resource {
    /**
     * The wrapped array itself: get returns it without copying, and getSize is its length.
     */
    private final byte[] bytes;

    public ByteArrayResource(byte[] toWrap) {
        bytes = Preconditions.checkNotNull(toWrap);
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * Nothing to release; the array stays referenced until this object is dropped.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
