package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps up to the given number of downloaded images, by address, dropping the least recently used.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> {

    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }
}
