package pe.gob.cytabex.biometric.bioapplet.laf;

import static org.junit.Assert.assertEquals;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

import org.junit.Test;

public class MyButtonUITest {

    // cada boton tiene su propio estado: el cursor sobre uno no cambia el otro
    @Test
    public void estadoPropioDeCadaBoton() {
        MyButtonUI primero = (MyButtonUI) MyButtonUI.createUI(new JButton());
        MyButtonUI segundo = (MyButtonUI) MyButtonUI.createUI(new JButton());
        // mouseEntered is called with a null event, so the handler must not read the event.
        primero.mouseEntered(null);
        assertEquals(MyButtonUI.Status.NORMAL, segundo.currentStatus);
    }

    // al cambiar el tipo el boton se pinta con los colores del tipo nuevo
    @Test
    public void coloresDelTipoNuevo() {
        JButton boton = new JButton();
        MyButtonUI ui = new MyButtonUI();
        boton.setUI(ui);
        // The type changes after setUI, so the next paint must use the new colours without
        // reinstalling the UI.
        ui.setType(MyButtonUI.Type.DANGER);
        boton.setSize(80, 30);
        BufferedImage imagen = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagen.createGraphics();
        boton.paint(g);
        g.dispose();
        // The centre pixel, away from the edges, must be exactly the danger background colour.
        assertEquals(MyButtonUI.defaultDangerBackgroundColor.getRGB(), imagen.getRGB(40, 15));
    }
}
