package org.welleren;

import org.jnbis.api.handler.BitmapHandler;
import org.jnbis.api.model.Bitmap;

/**
 * Conversión de mapas de bits a formatos de imagen.
 */
public class ImageUtils {

    /**
     * Returns the bitmap encoded as PNG, as an in-memory byte array.
     */
    public byte[] bitmap2png(Bitmap bitmap) {
        return new BitmapHandler(bitmap).toPng().asByteArray();
    }
}
