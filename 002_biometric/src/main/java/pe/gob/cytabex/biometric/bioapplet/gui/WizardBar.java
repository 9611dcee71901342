package pe.gob.cytabex.biometric.bioapplet.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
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

	static Paint defaultCompleteBackgroundColor;
	static Paint defaultActiveBackgroundColor;
	static Paint defaultIncompleteBackgroundColor;
	
	static {
		defaultCompleteBackgroundColor = new Color((int) Long.parseLong("9cd159",
				16));
		defaultActiveBackgroundColor = new Color((int) Long.parseLong(
				"2381E9",16));
		defaultIncompleteBackgroundColor = new Color((int) Long.parseLong(
				"84b8ff", 16));		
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

	String[] items;
	BufferedImage[] icons = null;
	int currentItem = 1;

	Paint completeBackgroundColor = defaultCompleteBackgroundColor;
	Paint activeBackgroundColor = defaultActiveBackgroundColor;
	Paint incompleteBackgroundColor = defaultIncompleteBackgroundColor;

	public void setCompleteBackgroundColor(Color completeBackgroundColor) {
		this.completeBackgroundColor = completeBackgroundColor;
	}

	public void setActiveBackgroundColor(Color activeBackgroundColor) {
		this.activeBackgroundColor = activeBackgroundColor;
	}

	public void setIncompleteBackground(Color incompleteBackgroundColor) {
		this.incompleteBackgroundColor = incompleteBackgroundColor;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
		this.repaint();
	}
	
	public void setIcons(BufferedImage[] icons){
		if (icons != null && icons.length == items.length){
			this.icons = icons;
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
		this.repaint();
	}
	
	public int getLength (){
		return items.length;
	}
	
	float thickness = 1f;// Espesor de linea del Arrow 
	int iconSize = 16;
	int marginIcon = 3;

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		int height = getHeight() - (int) thickness;
		int rightArrow = 10; // Ancho de la punta de las flechas
		int padding = 20; // Rellenado de paddings
		int margin = 3; // Margen entre flechas
		int left = (int)thickness/2; // Imagen de borde o inicio en  los x
		int top = (int)thickness/2; // Imagen de borde o inicio en  los y

		int itemIndex = 1;
		int offsetx = 0;

		FontMetrics fm = g2.getFontMetrics();

		// Si todos los item se pueden pintar con su ancho normal
		StringBuilder totalString = new StringBuilder();
		for (String text : items) {
			totalString.append(text);
		}
		int totalWidth = fm.stringWidth(totalString.toString())
				+ (items.length - 1) * margin + items.length * (int) thickness
				* 2 + items.length * padding * 2 + (iconSize + marginIcon)
				* items.length;		
		
		if (totalWidth < getWidth()) {
			for (String text : items) {
				int width = fm.stringWidth(text) + padding * 2 + iconSize + marginIcon;

				if (itemIndex < currentItem) {
					g2.setPaint(completeBackgroundColor);
				} else if (itemIndex == currentItem) {
					g2.setPaint(activeBackgroundColor);
				} else {
					g2.setPaint(incompleteBackgroundColor);
				}

				if (itemIndex == 1) { // Primera flecha																																		
					g2.fill(getArrowPath(offsetx, left, top, width
							- rightArrow, height, rightArrow, itemIndex == 1));
				}
				else {
					g2.fill(getArrowPath(offsetx, left, top, width, height,
							rightArrow, itemIndex == 1));
				}

				g2.setPaint(Color.WHITE);

				int x = (width - fm.stringWidth(text) - iconSize - marginIcon)/2
						+ 2 * rightArrow / 3;

				int y = (height + fm.getAscent()) / 2 - 2;

				if (itemIndex == 1) { // Primera flecha																		
					g2.drawString(text, offsetx  + x + left - rightArrow + iconSize + marginIcon, y + top);				
					if (icons !=null){
						g2.drawImage(icons[itemIndex - 1], offsetx + x + left	- rightArrow, top + height/2 - iconSize/2,null);
					}
				} else {										
					g2.drawString(text, offsetx + x + left + iconSize + marginIcon, y + top);					
					if (icons !=null){
						g2.drawImage(icons[itemIndex - 1], offsetx + x + left,top + height/2 - iconSize/2,null);
					}
				}
				if (itemIndex == 1) { // Primera flecha
					offsetx += width + margin - rightArrow;
				} else {
					offsetx += width + margin;
				}
				
				itemIndex++;

			}
		} else {

			Rectangle clip = g.getClipBounds();

			// ESPACIO RESTANTE
			int restWidth = getWidth()
					- fm.stringWidth(items[currentItem - 1])
					- ((items.length - 1) * margin + items.length * (int) thickness
							* 2 + padding * 2 + rightArrow);

			for (String text : items) {
				int width;
				boolean isClip;

				if (itemIndex < currentItem) {
					width = restWidth / (items.length - 1);
					g2.setPaint(completeBackgroundColor);
					isClip = true;
				} else if (itemIndex == currentItem) {
					width = fm.stringWidth(text) + padding * 2;
					g2.setPaint(activeBackgroundColor);
					isClip = false;
				} else {
					width = restWidth / (items.length - 1);
					g2.setPaint(incompleteBackgroundColor);
					isClip = true;
				}

				
				if (itemIndex == 1) {// Primera flecha	
					g2.fill(getArrowPath(offsetx, left, top, width
							- rightArrow, height, rightArrow, itemIndex == 1));
				} else {
					g2.fill(getArrowPath(offsetx, left, top, width, height,
							rightArrow, itemIndex == 1));
				}

				int y = (height + fm.getAscent()) / 2 - 2;

				g2.setPaint(Color.WHITE);
				if (isClip) {
					int tempWidth = width - padding * 2;
					int tempOffset = left + offsetx + padding + 2 * rightArrow / 3;
					if (itemIndex == 1) {// Primera flecha
						g2.clipRect(tempOffset - rightArrow,top, tempWidth, height);
						g2.drawString(text, tempOffset - rightArrow,y + top);
					} else {
						g2.clipRect(tempOffset,top, tempWidth, height);
						g2.drawString(text, tempOffset, y + top);
					}					
					g2.setClip(clip);
				} else {
					int x = (width - fm.stringWidth(text)) / 2 + 2* rightArrow / 3;									
					if (itemIndex == 1) {// Primera flecha
						g2.drawString(text, offsetx + x + left - rightArrow,y + top);
					} else {
						g2.drawString(text, offsetx + x + left, y + top);
					}

				}

				if (itemIndex == 1) { // Primera flecha
					offsetx += width + margin - rightArrow;
				} else {
					offsetx += width + margin;
				}

				itemIndex++;
			}
		}
	}

	private Path2D getArrowPath(int offsetx, int left, int top, int width, int height,
			int rightArrow, boolean first) {

		Path2D.Double path = new Path2D.Double();
		path.moveTo(offsetx + left, 0 + top);
		path.lineTo(offsetx + width + left, 0 + top);
		path.lineTo(offsetx + width + rightArrow + left, height / 2 + top);
		path.lineTo(offsetx + width + left, height + top);
		path.lineTo(offsetx + 0 + left, height + top);

		if (!first) {
			path.lineTo(offsetx + rightArrow+ left, height / 2+ top);
		}

		path.closePath();
		return path;
	}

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
				
				if (select == wizard.getLength()) {
					direccion = -1;
				} else if (select == 1) {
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
