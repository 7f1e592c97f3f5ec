/*
 * Immutable holder of one Bitmap, made only through the nested Builder. build wraps the last
 * bitmap set, or null when none was set.
 */
package media;

import android.graphics.Bitmap;

/**
 * An image to share.
 */
public class Photo {

    private final Bitmap bitmap;

    private Photo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Photo build() {
            return new Photo(bitmap);
        }
    }
}
