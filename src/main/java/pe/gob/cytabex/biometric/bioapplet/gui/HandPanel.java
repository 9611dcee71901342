/*
 * Draws a hand picture scaled to fit inside a padded frame and circles one finger in red. It
 * starts with mano-no-valida and no mark. setDedo with a code from 1 to 10 swaps in the right or
 * left hand picture and picks the finger. The finger points are in the pixel space of a picture
 * 300 pixels wide and are scaled by the same factor as the picture.
 */
package pe.gob.cytabex.biometric.bioapplet.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class HandPanel extends JComponent {

	private static final long serialVersionUID = 1L;

	BufferedImage image = null;
	Point[] posicionDedo = new Point[5];

	int radio = 20;
	/**
	 * -1 means no finger is selected, so paint skips the circle.
	 */
	int dedo = -1;
	float lineWidth = 5;

	public HandPanel() {
		URL url = getClass().getClassLoader().getResource("META-INF/mano-no-valida.jpg");
		if (url == null) {
			return;
		}

		try {
			this.image = ImageIO.read(url);
		} catch (IOException ex) {
			// Do nothing
		}
	}

	/**
	 * Codes outside 1 to 10 are ignored. If the hand resource is missing, the index and points
	 * still change while the old picture stays. No repaint is requested.
	 */
	public void setDedo(int dedo) {

		URL url;
		// Right-hand x values mirror the left-hand ones across this width: 300-77 = 223.
		int ancho = 300;

		if (dedo > 0 && dedo <= 10) {
			if (dedo < 6) {
				this.dedo = dedo - 1;
				posicionDedo[4] = new Point(ancho - 77, 59); // Meñique
				posicionDedo[3] = new Point(ancho - 127, 31);// Anular
				posicionDedo[2] = new Point(ancho - 188, 23);// Medio
				posicionDedo[1] = new Point(ancho - 233, 64);// Indice
				posicionDedo[0] = new Point(ancho - 272, 221); // Pulgar
				url = getClass().getClassLoader().getResource("META-INF/mano-derecha.png");
			} else {
				this.dedo = dedo - 6;
				posicionDedo[4] = new Point(77, 59);// Meñique
				posicionDedo[3] = new Point(127, 31);// Anular
				posicionDedo[2] = new Point(188, 23);// Medio
				posicionDedo[1] = new Point(233, 64);// Indice
				posicionDedo[0] = new Point(272, 221); // Pulgar
				url = getClass().getClassLoader().getResource("META-INF/mano-izquierda.png");
			}

			if (url == null) {
				return;
			}

			try {
				this.image = ImageIO.read(url);
			} catch (IOException ex) {
				// Do nothing
			}
		}
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		if (image != null) {
			int padding = 10;
			int offsety;
			int offsetx;
			float scale;
			float width;
			float height;

			int totalPadding = padding * 2;
			int difx = this.getWidth() - image.getWidth();
			int dify = this.getHeight() - image.getHeight();

			// scale is the drawn size over the real size. For a 300x400 picture in a 400x300
			// panel, the height branch gives height 280, width 210, scale 0.7, and a circle radius
			// of 14.
			if (dify > difx) {
				width = this.getWidth() - totalPadding;
				height = (this.getWidth() - totalPadding) * image.getHeight() / image.getWidth();
				scale = width / image.getWidth();
			} else {
				height = this.getHeight() - totalPadding;
				width = image.getWidth() * (this.getHeight() - totalPadding) / image.getHeight();
				scale = height / image.getHeight();
			}

			offsetx = (int) (this.getWidth() - width) / 2;
			offsety = (int) (this.getHeight() - height) / 2;

			Image imageTemp = image.getScaledInstance((int) width, (int) height, Image.SCALE_SMOOTH);

			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			if (imageTemp != null) {
				g.drawImage(imageTemp, offsetx, offsety, this);
				if (dedo != -1) {
					g2.setStroke(new BasicStroke(lineWidth));
					g2.setColor(Color.red);
					float radioTemp = (float) radio * scale;
					g2.drawOval((int) (posicionDedo[dedo].getX() * scale - radioTemp) + offsetx,
							(int) (posicionDedo[dedo].getY() * scale - radioTemp) + offsety, (int) radioTemp * 2,
							(int) radioTemp * 2);
				}
			}
			g2.setStroke(new BasicStroke(1));
			g2.setColor(Color.BLACK);
			// The frame is drawn only when a picture is loaded.
			g2.drawRect(padding, padding, this.getWidth() - padding * 2, this.getHeight() - padding * 2);
		}
	}
}
