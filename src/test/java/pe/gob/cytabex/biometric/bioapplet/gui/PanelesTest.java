package pe.gob.cytabex.biometric.bioapplet.gui;

import static org.junit.Assert.assertSame;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

/*
 * Paneles de los asistentes pintados sobre una imagen, sin ventana.
 */
public class PanelesTest {

    /**
     * The panel is in no layout, so it needs an explicit size; at 0x0 nothing would be painted.
     */
    static void pintar(JComponent panel) {
        panel.setSize(200, 120);
        BufferedImage imagen = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagen.createGraphics();
        panel.paint(g);
        g.dispose();
    }

    // sin la imagen de la mano el panel se pinta vacio
    @Test
    public void manoSinImagen() {
        HandPanel mano = new HandPanel();
        // The test passes as long as painting with a null image throws nothing.
        mano.image = null;
        pintar(mano);
    }

    // una barra con pasos y sin iconos se pinta
    @Test
    public void barraSinIconos() {
        pintar(new WizardBar(new String[] {"1 Seleccionar", "2 Testear", "3 Establecer"}));
    }

    // la imagen de reemplazo es de cada panel: crear otro no cambia la del primero
    @Test
    public void imagenDeReemplazoPropia() {
        FingerPanel invalida = new FingerPanel();
        invalida.setValidImage(false);
        // The second panel is built only to show that its constructor leaves the first panel's
        // alternative image alone.
        new FingerPanel();
        assertSame(FingerPanel.imageInvalid, invalida.alternativeImage);
    }
}
