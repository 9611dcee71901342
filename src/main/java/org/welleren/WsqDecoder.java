package org.welleren;

import org.jnbis.api.Jnbis;
import org.jnbis.api.model.Bitmap;

/**
 * Descomprime una huella WSQ a mapa de bits en escala de grises (jnbis).
 */
public class WsqDecoder {

    /**
     * Returns the jnbis bitmap of the whole decompressed print, built in memory.
     */
    public Bitmap decode(byte[] wsq) {
        return Jnbis.wsq().decode(wsq).asBitmap();
    }
}
