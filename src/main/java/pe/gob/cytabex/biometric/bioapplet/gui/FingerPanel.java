/*
 * Shows the capture state of a single finger: either a decoded WSQ fingerprint or one of three
 * shared placeholder pictures, scaled to fit inside a frame padded by 10 pixels. setImage decodes
 * WSQ bytes to a bitmap, converts that to PNG and reads it back as a BufferedImage. setImage and
 * setValidImage also choose the placeholder held in alternativeImage. setDedo loads a small hand
 * icon and the finger-tip points for a code from 1 to 10. When showCurrentHand is on,
 * paintComponent draws that icon in the corner set by setPosicion and circles the chosen finger in
 * red.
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
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.welleren.ImageUtils;
import org.welleren.WsqDecoder;

public class FingerPanel extends JComponent {

	/**
	 * Corners where the hand icon can sit. INFERIOR_DERECHA is the initial value and also the
	 * switch's default case.
	 */
	public enum Posicion {
		SUPERIOR_IZQUIERDA, SUPERIOR_DERECHA, INFERIOR_DERECHA, INFERIOR_IZQUIERDA
	}

	Posicion currentPosition = Posicion.INFERIOR_DERECHA;

	/**
	 * Decoded capture; null means nothing has been captured, so a placeholder is painted instead.
	 */
	BufferedImage image = null;
	/**
	 * The three placeholders are static, so every instance shares the pictures loaded by the first
	 * constructor that reads them successfully.
	 */
	static BufferedImage imageInvalid = null;
	static BufferedImage imageEmpty = null;
	boolean validImage = true;
	/**
	 * Placeholder painted whenever image is null or validImage is false.
	 */
	BufferedImage alternativeImage = null;
	static BufferedImage imageOk = null;

	/**
	 * Index 0 to 4 into posicionDedo, set by setDedo.
	 */
	int dedo = 0;

	Image currentHand = null;
	int iconImageWidth = 60;
	boolean showCurrentHand = false;
	/**
	 * Finger-tip centres in the pixel space of a hand picture 300 pixels wide. They are scaled to
	 * the icon size at paint time and stay unset until setDedo receives a code from 1 to 10.
	 */
	Point[] posicionDedo = new Point[5];
	/**
	 * Reference width: right-hand points are measured back from it, and paint scales by icon width
	 * divided by it.
	 */
	static int rightHandWidth = 300;

	/**
	 * When false, a valid capture is painted as imageOk rather than as the fingerprint itself.
	 */
	boolean showCaptured = false;

	public FingerPanel() {
		// Loading runs only while imageInvalid is null. If it fails, invalid and empty are cleared
		// so that a later instance tries again.
		if (imageInvalid == null) {
			try {
				imageInvalid = ImageIO.read(getClass().getClassLoader().getResource("META-INF/invalid-finger.jpg"));
				imageEmpty = ImageIO.read(getClass().getClassLoader().getResource("META-INF/search-finger.jpg"));
				imageOk = ImageIO.read(getClass().getClassLoader().getResource("META-INF/ok-finger.jpg"));
			} catch (IOException ex) {
				imageInvalid = null;
				imageEmpty = null;
			}
		}
		alternativeImage = imageEmpty;
	}

	public BufferedImage getImage() {
		return image;
	}

	public boolean isValidImage() {
		return validImage;
	}

	/**
	 * Passing false swaps in the invalid placeholder. Passing true restores the search placeholder
	 * only when no image is held. Neither case asks for a repaint.
	 */
	public void setValidImage(boolean validImage) {
		this.validImage = validImage;
		if (!validImage) {
			alternativeImage = imageInvalid;
		} else if (image == null) {
			alternativeImage = imageEmpty;
		}
	}

	public void setPosicion(Posicion position) {
		currentPosition = position;
	}

	/**
	 * Codes 1 to 5 pick the right hand with index dedo-1, and 6 to 10 pick the left hand with
	 * index dedo-6. For example, 7 gives the left hand, index 1, point (233,64). Any other code
	 * sets index 0 and drops the icon, so no overlay is drawn.
	 */
	public void setDedo(int dedo) {
		int ancho;

		if (dedo > 0 && dedo < 6) { // DERECHA
			this.dedo = dedo - 1;
			try {
				BufferedImage tempImg = ImageIO.read(getClass().getClassLoader().getResource("META-INF/mano-derecha.png"));
				// Keeps the aspect ratio using integer division: a 300x400 picture gives
				// 60*400/300 = 80 pixels high.
				int iconImageHeight = iconImageWidth * tempImg.getHeight() / tempImg.getWidth();
				currentHand = tempImg.getScaledInstance(iconImageWidth, iconImageHeight, Image.SCALE_SMOOTH);
			} catch (IOException ex) {
				currentHand = null;
			}
			// Right-hand x values are the left-hand ones mirrored across the 300-pixel width, so
			// the thumb at 272 becomes 300-272 = 28.
			ancho = rightHandWidth;
			posicionDedo[4] = new Point(ancho - 77, 59); // Meñique
			posicionDedo[3] = new Point(ancho - 127, 31);// Anular
			posicionDedo[2] = new Point(ancho - 188, 23);// Medio
			posicionDedo[1] = new Point(ancho - 233, 64);// Indice
			posicionDedo[0] = new Point(ancho - 272, 221); // Pulgar

		} else if (dedo > 5 && dedo < 11) { // IZQUIERDA
			this.dedo = dedo - 6;
			try {
				BufferedImage tempImg = ImageIO.read(getClass().getClassLoader().getResource("META-INF/mano-izquierda.png"));
				int iconImageHeight = iconImageWidth * tempImg.getHeight() / tempImg.getWidth();
				currentHand = tempImg.getScaledInstance(iconImageWidth, iconImageHeight, Image.SCALE_SMOOTH);
			} catch (IOException ex) {
				currentHand = null;
			}
			posicionDedo[4] = new Point(77, 59);// Meñique
			posicionDedo[3] = new Point(127, 31);// Anular
			posicionDedo[2] = new Point(188, 23);// Medio
			posicionDedo[1] = new Point(233, 64);// Indice
			posicionDedo[0] = new Point(272, 221); // Pulgar
		} else {
			// posicionDedo keeps its previous points here, but with currentHand null paint never
			// reads them.
			this.dedo = 0;
			currentHand = null;
		}

		this.repaint();
	}

	public void setShowCurrentHand(boolean showCurrentHand) {
		this.showCurrentHand = showCurrentHand;
		this.repaint();
	}

	public void setShowCaptured(boolean showCaptured) {
		this.showCaptured = showCaptured;
	}

	/**
	 * Decodes WSQ to a bitmap, then to PNG bytes, then to an image. If that read fails, image and
	 * validImage keep their earlier values. Null bytes clear the image and pick the empty or
	 * invalid placeholder.
	 */
	public void setImage(byte[] wsq, boolean isEmptyImage) {
		if (wsq != null) {
			ImageUtils imageUtils = new ImageUtils();
			WsqDecoder decoder = new WsqDecoder();
			byte[] png = imageUtils.bitmap2png(decoder.decode(wsq));
			try {
				image = ImageIO.read(new ByteArrayInputStream(png));
				validImage = true;
			} catch (IOException ex) {
			}
		} else {
			image = null;
			if (isEmptyImage) {
				alternativeImage = imageEmpty;
			} else {
				alternativeImage = imageInvalid;
			}
		}
		repaint();
	}

	@Override
	public void paintComponent(Graphics g) {

		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		int padding = 10;
		int offsety;
		int offsetx;

		BufferedImage imageToPaint;
		// No image or an invalid one shows the placeholder; otherwise the real print is shown only
		// if showCaptured is set.
		if (image == null || !validImage) {
			imageToPaint = alternativeImage;
		} else {
			if (showCaptured) {
				imageToPaint = image;
			} else {
				imageToPaint = imageOk;
			}
		}

		if (imageToPaint != null) {
			float width;
			float height;

			int totalPadding = padding * 2;

			int difx = this.getWidth() - imageToPaint.getWidth();
			int dify = this.getHeight() - imageToPaint.getHeight();

			// Fills along the axis with less slack and derives the other side from the aspect
			// ratio. For a 200x300 panel and a 100x100 image: difx=100 and dify=200, so width =
			// 180, height = 180, offsets (10,60).
			if (dify > difx) {
				width = this.getWidth() - totalPadding;
				height = (this.getWidth() - totalPadding) * imageToPaint.getHeight() / imageToPaint.getWidth();
			} else {
				height = this.getHeight() - totalPadding;
				width = imageToPaint.getWidth() * (this.getHeight() - totalPadding) / imageToPaint.getHeight();
			}

			offsetx = (int) (this.getWidth() - width) / 2;
			offsety = (int) (this.getHeight() - height) / 2;

			// The image is rescaled on every paint, so the result follows any resize.
			Image imageTemp = imageToPaint.getScaledInstance((int) width, (int) height, Image.SCALE_SMOOTH);

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			if (imageTemp != null) {
				g.drawImage(imageTemp, offsetx, offsety, this);
			}
		}

		g2.setStroke(new BasicStroke(1));
		g2.setColor(Color.BLACK);
		// The frame is drawn even when there is no picture at all.
		g2.drawRect(padding, padding, this.getWidth() - padding * 2, this.getHeight() - padding * 2);

		// The overlay needs both the flag and an icon loaded by setDedo.
		if (!showCurrentHand || currentHand == null) {
			return;
		}

		// Each corner sits 2 pixels inside the frame.
		switch (currentPosition) {
			case INFERIOR_DERECHA:
			default:
				offsetx = this.getWidth() - currentHand.getWidth(null) - padding - 2;
				offsety = this.getHeight() - currentHand.getHeight(null) - padding - 2;
				break;
			case INFERIOR_IZQUIERDA:
				offsetx = padding + 2;
				offsety = this.getHeight() - currentHand.getHeight(null) - padding - 2;
				break;
			case SUPERIOR_IZQUIERDA:
				offsetx = padding + 2;
				offsety = padding + 2;
				break;
			case SUPERIOR_DERECHA:
				offsetx = this.getWidth() - currentHand.getWidth(null) - padding - 2;
				offsety = padding + 2;
				break;
		}
		g2.drawImage(currentHand, offsetx, offsety, null);
		g2.setStroke(new BasicStroke(2));
		g2.setColor(Color.red);
		// With the 60-pixel icon, scale = 60/300 = 0.2, so the radius of 20 becomes 4. For the
		// right thumb (28,221), the circle's top-left is (1,40) plus the icon offset, and it is 8
		// pixels wide.
		float scale = (float) currentHand.getWidth(null) / (float) rightHandWidth;
		int radio = 20;
		float radioTemp = (float) radio * scale;
		g2.drawOval((int) (posicionDedo[dedo].getX() * scale - radioTemp) + offsetx,
				(int) (posicionDedo[dedo].getY() * scale - radioTemp) + offsety, (int) radioTemp * 2, (int) radioTemp * 2);
	}
}
