/*
 * Paints a row of chevron steps, coloured as complete, active or incomplete by their position
 * against currentItem, each with an optional icon and a label of one or more lines. setItems
 * splits the labels and invalidates cached widths. Each paint measures natural widths with the
 * current font, shrinks them if the row does not fit, and then draws them. Any space left over
 * gets an end piece in the padding colour. main is a small demo.
 */
package pe.gob.cytabex.biometric.bioapplet.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class WizardBar extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Parses a hex RGB string through long into an int colour.
	 */
	static Paint defaultCompleteBackgroundColor = new Color((int) Long.parseLong("9cd159", 16));
	static Paint defaultActiveBackgroundColor = new Color((int) Long.parseLong("2381E9", 16));
	static Paint defaultIncompleteBackgroundColor = new Color((int) Long.parseLong("84b8ff", 16));
	static Paint defaultPaddingBackgroundColor = new Color((int) Long.parseLong("d9e9ff", 16));

	String[] items;

	BufferedImage[] icons = null;

	int currentItem = 0;

	/**
	 * Copied from the static defaults when the instance is built, so later default changes do not
	 * reach it. The padding colour is different: drawElements reads its static default on every
	 * paint.
	 */
	Paint completeBackgroundColor = defaultCompleteBackgroundColor;
	Paint activeBackgroundColor = defaultActiveBackgroundColor;
	Paint incompleteBackgroundColor = defaultIncompleteBackgroundColor;

	/**
	 * When true, shrunk steps share the space in proportion to their natural widths rather than
	 * equally.
	 */
	boolean showCroppedText = false;

	/**
	 * fixedItems holds each label split into lines, and elementsWidth holds the natural widths
	 * cached until setItems clears isUpdatedElementsWidth.
	 */
	String[][] fixedItems;
	int[] elementsWidth;
	boolean isUpdatedElementsWidth;
	int totalElementsWidth;

	int leftTextPadding = 10;
	int rightTextPadding = 10;
	int iconSize = 16;
	int arrowHeadWidth = 10;
	int spaceBetweenElements = 5;
	int spaceBetweenIconText = 5;

	/**
	 * An unparsable string leaves the default unchanged. A new default only affects instances
	 * built afterwards.
	 */
	public static void setDefaultCompleteBackgroundColor(String hexColor) {
		try {
			defaultCompleteBackgroundColor = new Color((int) Long.parseLong(hexColor, 16));
		} catch (NumberFormatException ex) {
			// Do nothing
		}
	}

	public static void setDefaultActiveBackgroundColor(String hexColor) {
		try {
			defaultActiveBackgroundColor = new Color((int) Long.parseLong(hexColor, 16));
		} catch (NumberFormatException ex) {
			// Do nothing
		}
	}

	public static void setDefaultIncompleteBackgroundColor(String hexColor) {
		try {
			defaultIncompleteBackgroundColor = new Color((int) Long.parseLong(hexColor, 16));
		} catch (NumberFormatException ex) {
			// Do nothing
		}
	}

	public static void setDefaultPaddingBackgroundColor(String hexColor) {
		try {
			defaultPaddingBackgroundColor = new Color((int) Long.parseLong(hexColor, 16));
		} catch (NumberFormatException ex) {
			// Do nothing
		}
	}

	public static void setDefaultCompleteBackgroundColor(Paint defaultCompleteBackgroundColor) {
		WizardBar.defaultCompleteBackgroundColor = defaultCompleteBackgroundColor;
	}

	public static void setDefaultActiveBackgroundColor(Paint defaultActiveBackgroundColor) {
		WizardBar.defaultActiveBackgroundColor = defaultActiveBackgroundColor;
	}

	public static void setDefaultIncompleteBackgroundColor(Paint defaultIncompleteBackgroundColor) {
		WizardBar.defaultIncompleteBackgroundColor = defaultIncompleteBackgroundColor;
	}

	public void setCompleteBackgroundColor(Color color) {
		completeBackgroundColor = color;
	}

	public void setActiveBackgroundColor(Color color) {
		activeBackgroundColor = color;
	}

	public void setIncompleteBackground(Color color) {
		incompleteBackgroundColor = color;
	}

	public String[] getItems() {
		return items;
	}

	/**
	 * Splits each label on LF or CRLF. Cached widths are dropped, but currentItem and icons are
	 * kept and no repaint is requested.
	 */
	public void setItems(String[] items) {
		this.items = items;
		isUpdatedElementsWidth = false;
		totalElementsWidth = 0;
		fixedItems = new String[items.length][];
		int i = 0;
		for (String item : items) {
			fixedItems[i++] = item.split("\\r?\\n");
		}
	}

	/**
	 * Icons are accepted only if there is exactly one per item; otherwise the previous array
	 * stays.
	 */
	public void setIcons(BufferedImage[] icons) {
		if (icons != null && icons.length == items.length) {
			this.icons = icons;
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An out-of-range index is ignored, but a repaint is still requested.
	 */
	public void setCurrentItem(int currentItem) {
		if (currentItem >= 0 && currentItem < items.length) {
			this.currentItem = currentItem;
		}
		this.repaint();
	}

	public int getLength() {
		return items.length;
	}

	public WizardBar(String[] items) {
		setItems(items);
	}

	public WizardBar() {
		items = new String[] {};
		isUpdatedElementsWidth = false;
		totalElementsWidth = 0;
	}

	/**
	 * Natural width is the widest line plus paddings, icon and gap; every step after the first
	 * adds an arrow head for its notch. For an 80-pixel label: 121 for the first step, 131 for
	 * later ones.
	 */
	private void updateElementsWidth(FontMetrics fm) {
		elementsWidth = new int[items.length];
		totalElementsWidth = 0;

		for (int i = 0; i < items.length; i++) {
			int textWidth = getLargestTextWidth(fm, fixedItems[i]);
			if (i == 0) {
				elementsWidth[i] = textWidth + leftTextPadding + rightTextPadding + iconSize + spaceBetweenIconText;
			} else {
				elementsWidth[i] = textWidth + leftTextPadding + rightTextPadding + iconSize + spaceBetweenIconText + arrowHeadWidth;
			}
			totalElementsWidth += elementsWidth[i];
		}
		isUpdatedElementsWidth = true;
	}

	private int getLargestTextWidth(FontMetrics fm, String[] texts) {
		int largest = 0;
		int temp;

		for (String text : texts) {
			temp = fm.stringWidth(text);
			if (temp > largest) {
				largest = temp;
			}
		}

		return largest;
	}

	/**
	 * If the row fits, this returns the cached array itself, and paint relies on that identity.
	 * Otherwise the current step keeps its natural width and the rest share what remains. Example:
	 * widths 121, 131, 131, width 300, current 1: available = 300-10-10 = 280, leaving 149, so 74
	 * each. In proportional mode that becomes 121*149/252 = 71 and 77. If even the current step
	 * cannot fit, it takes all the space and the others get 0.
	 */
	private int[] getFixedElementsWidth(FontMetrics fm, int width) {
		int fixedElementWidth[];

		if (!isUpdatedElementsWidth) {
			updateElementsWidth(fm);
		}

		int availableWidth = width - spaceBetweenElements * (items.length - 1) - arrowHeadWidth;
		if (totalElementsWidth > availableWidth) {
			fixedElementWidth = new int[items.length];
			if (elementsWidth[currentItem] <= availableWidth) {
				availableWidth -= elementsWidth[currentItem];
				int noCurrentElemenstWidth = totalElementsWidth - elementsWidth[currentItem];
				if (showCroppedText && availableWidth > (leftTextPadding + rightTextPadding + iconSize + arrowHeadWidth) * (items.length - 1)) {
					for (int i = 0; i < items.length; i++) {
						if (i == currentItem) {
							fixedElementWidth[i] = elementsWidth[i];
						} else {
							fixedElementWidth[i] = elementsWidth[i] * availableWidth / noCurrentElemenstWidth;
						}
					}
					return fixedElementWidth;
				} else {
					for (int i = 0; i < items.length; i++) {
						if (i == currentItem) {
							fixedElementWidth[i] = elementsWidth[i];
						} else {
							fixedElementWidth[i] = availableWidth / (items.length - 1);
						}
					}
					return fixedElementWidth;
				}
			} else {
				fixedElementWidth[currentItem] = availableWidth;
				return fixedElementWidth;
			}
		} else {
			return elementsWidth;
		}
	}

	/**
	 * Steps go left to right. After the first, relativeLeftPadding skips the notch. Icons need
	 * room beyond the paddings; without text they are drawn from the step's middle. Text is drawn
	 * only for unshrunk layouts or the current step, centred in the space after the icon.
	 */
	private void drawElements(Graphics2D g2, FontMetrics fm, int width, int height, int[] elementWidth, boolean drawText) {
		int offsetY = 0;
		int offsetX = 0;
		int topIconPadding = (height - iconSize) / 2;
		int relativeLeftPadding = 0;
		int topTextPadding, tempWidth, lineHeight = fm.getHeight();
		Path2D path;

		for (int i = 0; i < items.length; i++) {
			path = getArrowPath(offsetX, offsetY, elementWidth[i], height, arrowHeadWidth, i == 0);

			if (i < currentItem) {
				g2.setPaint(completeBackgroundColor);
			} else if (i == currentItem) {
				g2.setPaint(activeBackgroundColor);
			} else {
				g2.setPaint(incompleteBackgroundColor);
			}

			g2.fill(path);

			if (icons != null && elementWidth[i] > (leftTextPadding + rightTextPadding + iconSize)) {
				if (drawText || i == currentItem) {
					g2.drawImage(icons[i], offsetX + leftTextPadding + relativeLeftPadding, topIconPadding, null);
				} else {
					g2.drawImage(icons[i], offsetX + elementWidth[i] / 2, topIconPadding, null);
				}
			}

			if ((elementWidth[i] >= elementsWidth[i] && drawText) || i == currentItem) {
				g2.setPaint(Color.WHITE);
				// Baseline of the first line, centring the block. Height 40, line height 16, one
				// line: (40-16)/2+16 = 28, then the descent is taken off.
				topTextPadding = (height - lineHeight * fixedItems[i].length) / 2 + lineHeight;
				for (String line : fixedItems[i]) {
					tempWidth = elementWidth[i] - (iconSize + leftTextPadding + spaceBetweenIconText + rightTextPadding + relativeLeftPadding);
					tempWidth = tempWidth > fm.stringWidth(line) ? (tempWidth - fm.stringWidth(line)) / 2 : 0;
					g2.drawString(line, offsetX + leftTextPadding + iconSize + relativeLeftPadding + spaceBetweenIconText + tempWidth, offsetY
							+ topTextPadding - fm.getDescent());
					topTextPadding += lineHeight;
				}
			}
			relativeLeftPadding = arrowHeadWidth;
			offsetX += elementWidth[i] + spaceBetweenElements;
		}
		g2.setPaint(defaultPaddingBackgroundColor);
		// The end piece appears only when the natural row plus one arrow head is narrower than the
		// component. It starts after the last gap.
		if (width > totalElementsWidth + arrowHeadWidth) {
			g2.fill(getEndArrowPath(offsetX, offsetY, width - totalElementsWidth, height, arrowHeadWidth));
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		int height, width;
		height = this.getHeight();
		width = this.getWidth();

		super.paintComponent(g);
		if (items != null && items.length > 0) {
			// Works on a copy so the antialiasing hint does not leak into the caller's Graphics;
			// the copy is disposed afterwards.
			Graphics2D g2 = (Graphics2D) g.create();
			FontMetrics fm = g2.getFontMetrics();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			int[] fixedElementsWidth = getFixedElementsWidth(fm, width);
			// Text is drawn for every step only when no shrinking happened, which is detected by
			// reference equality.
			drawElements(g2, fm, width, height, fixedElementsWidth, fixedElementsWidth == elementsWidth);
			g2.dispose();
		}
	}

	/**
	 * Outline whose right point reaches arrowHeadWidth beyond width; every step except the first
	 * gets a notch on its left. The path is left open, and fill closes it.
	 */
	private Path2D getArrowPath(int left, int top, int width, int height, int arrowHeadWidth, boolean isFirst) {
		Path2D.Double path = new Path2D.Double();

		path.moveTo(left, top);
		path.lineTo(left + width, top);
		path.lineTo(left + width + arrowHeadWidth, top + height / 2);
		path.lineTo(left + width, top + height);
		path.lineTo(left, top + height);
		if (!isFirst) {
			path.lineTo(left + arrowHeadWidth, top + height / 2);
		}

		return path;
	}

	/**
	 * Rectangle with a notch on its left. The notch uses the field arrowHeadWidth, and the right
	 * edge uses rightArrow.
	 */
	private Path2D getEndArrowPath(int left, int top, int width, int height, int rightArrow) {
		Path2D.Double path = new Path2D.Double();

		path.moveTo(left, top);
		path.lineTo(width + left + rightArrow, top);
		path.lineTo(width + left + rightArrow, height + top);
		path.lineTo(left, height + top);
		path.lineTo(left + arrowHeadWidth, top + height / 2);
		path.closePath();

		return path;
	}


	/**
	 * Demo: three steps with classpath icons. The button moves the selection back and forth: 0, 1,
	 * 2, then the direction flips, then 1, 0, then it flips again.
	 */
	public static void main(String... args) {
		JFrame frame = new JFrame();

		final WizardBar wizard = new WizardBar();
		wizard.setFont(new Font("Arial", Font.PLAIN, 14));

		String text1 = "1 Seleccionar";
		String text2 = "2 Testear";
		String text3 = "3 Establecer";

		String[] items = new String[3];
		items[0] = text1;
		items[1] = text2;
		items[2] = text3;

		BufferedImage[] icons = new BufferedImage[3];
		try {
			icons[0] = ImageIO.read(WizardBar.class.getResource("/icons/home.png"));
			icons[1] = ImageIO.read(WizardBar.class.getResource("/icons/finger.png"));
			icons[2] = ImageIO.read(WizardBar.class.getResource("/icons/ok.png"));
		} catch (IOException e) {			
		}
		
				
		wizard.setItems(items);
		wizard.setIcons(icons);

		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel.add(wizard);

		frame.setSize(800,150);
		frame.getContentPane().add(panel);
		frame.getContentPane().setBackground(Color.WHITE);
		
		JButton button = new JButton("Do!");
		button.addActionListener(new ActionListener() {
			int direccion = 1;
			int select = 0;

			@Override
			public void actionPerformed(ActionEvent e) {
				select += direccion;

				System.out.println("select "+ select);
				
				if (select == wizard.getLength() - 1) {
					direccion = -1;
				} else if (select == 0) {
					direccion = 1;
				}
				wizard.setCurrentItem(select);
			}
		});
		frame.add(button, BorderLayout.SOUTH);		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);		
	}
}
