/*
 * Helpers for the Swing screens: they load images from the classpath through the default Toolkit,
 * wrap a message in HTML coloured by outcome, show a modal dialog and check whether a path exists.
 */
package pe.gob.cytabex.biometric.biometricDevices.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Utiles {
	
	public Image getImagenVentana(String pathImage){
		Image imagen =null;
		Toolkit herramientas=Toolkit.getDefaultToolkit();
		// A path without a leading "/" is resolved relative to this class's package.
		URL urlImg = this.getClass().getResource(pathImage);
		imagen = herramientas.getImage(urlImg);
		
		return imagen;
	}

	public ImageIcon getImagenlabel(String pathImage) {
		ImageIcon icono = null;
		Toolkit herramientas = Toolkit.getDefaultToolkit();
		URL urlImg = this.getClass().getResource(pathImage);
		Image imagen = herramientas.getImage(urlImg);
		icono = new ImageIcon(imagen);
		return icono;
	}

	public String htmlMesaje(String mensaje, boolean ok){
		// Red by default and blue when ok; for example ("Listo", true) gives "<html><font
		// color='blue'>Listo</font></html>".
		String color = "red";
		if (ok) {
			color = "blue";
		}
		return new StringBuilder("<html><font color='").append(color).append("'>").append(mensaje).append("</font></html>").toString();
	}
	public void mostrarMensaje(Component parentComponent, String mensaje, String title, int messageType){
		JOptionPane.showMessageDialog(parentComponent, mensaje, title, messageType);
	}
	
	public boolean isExisteFile(String path){
		boolean result = false;
		File directory = new File(path);
		// Also true when the path names a directory.
		if (directory.exists()){
			result = true;
		}
		return result;
	}
}
