/*
 * Opens a Swing file chooser limited to .wsq files and returns the chosen file's raw bytes. It
 * returns null when the dialog is cancelled or the file cannot be opened.
 */
package pe.gob.cytabex.biometric.bioapplet.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FingerprintFileDialog {

	JFrame frame;

	public FingerprintFileDialog(JFrame frame) {
		this.frame = frame;
	}

	/**
	 * Sizes the array from file.length() and fills it with one read call. Returns null for a null
	 * file or one that cannot be opened; other read errors leave the array as allocated.
	 */
	private byte[] readBytesFromFile(File file) {
		byte[] fileContent = null;

		if (file == null) {
			return null;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			fileContent = new byte[(int) file.length()];
			fis.read(fileContent);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException ioe) {
				// Close quietly
			}
		}
		return fileContent;
	}

	/**
	 * The all-files option is removed, so only the wsq filter is offered, and the dialog is
	 * centred on frame.
	 */
	public byte[] capture() {
		byte[] selectedWsq = null;

		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Archivos WSQ", "wsq");
		chooser.setFileFilter(filter);
		chooser.setAcceptAllFileFilterUsed(false);

		int returnVal = chooser.showOpenDialog(frame);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			selectedWsq = readBytesFromFile(chooser.getSelectedFile());
		}

		return selectedWsq;
	}
}
