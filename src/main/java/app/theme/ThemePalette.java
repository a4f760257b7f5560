/*
 * Bundles nine avatar drawable ids into one array together with a theme's gradient pairs.
 */
package app.theme;

/**
 * The avatar look of a theme: nine avatar images and the gradient pairs that colour initials and
 * icons (empty when the theme uses the images only).
 */
public class ThemePalette {
    public final int[] images;
    public final int[][] gradients;
    /** The gradient pairs under the name the conversation rows read. */
    public final int[][] colors;

    public ThemePalette(int image1, int image2, int image3, int image4, int image5, int image6,
                        int image7, int image8, int image9, int[][] gradients) {
        this.images = new int[]{image1, image2, image3, image4, image5, image6, image7, image8, image9};
        this.gradients = gradients;
        // colors is the same array object as gradients, not a copy, so the two names always read
        // the same pairs.
        this.colors = gradients;
    }
}
