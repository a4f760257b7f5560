/*
 * Blurs in two box-average passes: one along rows into a buffer, then one down columns back into
 * the pixel array. The result is copied into a new ARGB_8888 bitmap, and the source bitmap is left
 * unchanged.
 */
package effects;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur of the given radius in pixels, across and then down. Radius 0
 * gives an unblurred copy.
 */
public final class BlurUtils {
    private BlurUtils() {
    }

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Rows: each line is width pixels long with neighbours 1 apart, and lines start width
        // apart.
        pass(pixels, buffer, width, height, 1, width, radius);
        // Columns: each line is height pixels long with neighbours width apart, and lines start 1
        // apart; the buffer is read and the original array takes the output.
        pass(buffer, pixels, height, width, width, 1, radius);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: lines of length
     * pixels, step apart inside a line and lineStep apart from one line to the next.
     */
    private static void pass(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                // At the edges the window is cut short rather than padded, so fewer pixels are
                // averaged: with radius 2, pixel 0 averages pixels 0 to 2, so n is 3.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int j = from; j <= to; j++) {
                    int c = in[start + j * step];
                    // The unsigned shift keeps an alpha of 0xFF at 255 instead of turning it
                    // negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
