/*
 * Hands out a MediaCodec's input and output buffers by index, asking the codec again on every call
 * instead of keeping arrays.
 */
package app.media;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class MediaCodecBuffers {
   final MediaCodec codec;
   final ByteBuffer[] inputBuffers;
   final ByteBuffer[] outputBuffers;

   public MediaCodecBuffers(MediaCodec codec) {
      this.codec = codec;
      this.inputBuffers = null;
      this.outputBuffers = null;
   }

   /**
    * The index should be one the codec handed out for an input slot; the codec returns the
    * ByteBuffer for that slot.
    */
   public ByteBuffer getInputBuffer(int index) {
      return this.codec.getInputBuffer(index);
   }

   public ByteBuffer getOutputBuffer(int index) {
      return this.codec.getOutputBuffer(index);
   }
}
