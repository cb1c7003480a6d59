package pop.the.balloon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images from the network.
 */
public final class BitmapLoader {

    /**
     * Reads and decodes the image at url; null when it can't be read or decoded.
     */
    public static Bitmap fromUrl(final String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (final Exception e) {
            return null;
        }
    }

}
