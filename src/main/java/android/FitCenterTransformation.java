/*
 * A Glide bitmap transformation that scales an image to fit inside the requested width and height,
 * using TransformationUtils.fitCenter with the given bitmap pool. Its disk cache key is fixed ID
 * bytes, and equals and hashCode treat all instances as the same, so the cache treats every
 * instance as one transformation.
 */
package android;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** A {@link BitmapTransformation} that applies a fit-center transformation. */
public class FitCenterTransformation extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";
    /**
     * Encoded once with the CHARSET from BitmapTransformation and then fed into every disk cache
     * key.
     */
    public static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * Updates the disk cache key.
     *
     * @param messageDigest the MessageDigest
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /** @see TransformationUtils#fitCenter(BitmapPool, Bitmap, int, int) */
    @Override
    public Bitmap transform(
            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitCenterTransformation;
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, since any two instances compare equal.
        return 1572326941;
    }
}
