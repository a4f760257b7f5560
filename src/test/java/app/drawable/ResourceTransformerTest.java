/*
 * Checks that ResourceTransformer.transcode wraps a Glide bitmap resource in a BitmapDrawable
 * without copying it: the drawable must hold the very same Bitmap instance.
 */
package app.drawable;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTransformerTest {

    @Test
    public void aBitmapBecomesADrawableOfTheSameBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        Resource<?> drawable = new ResourceTransformer(RuntimeEnvironment.getApplication().getResources())
                .transcode(BitmapResource.obtain(bitmap, new BitmapPoolAdapter()), new Options());
        // assertSame compares identity, so a copied bitmap would fail even with equal pixels.
        assertSame(bitmap, ((BitmapDrawable) drawable.get()).getBitmap());
    }
}
