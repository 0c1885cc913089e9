/*
 * Builds a modal dialog for format, size factor and file name. On Export it paints the canvas
 * camera either into a BufferedImage scaled by the factor and written through ImageIO, or onto a
 * one-page PDF through the iText Graphics2D bridge. showExportDialog builds and shows the dialog
 * and blocks until Export succeeds or Cancel is pressed. Only a successful export updates the
 * directory shared by later dialogs.
 */
package org.velnevio.dcts.promot.viznav.dialogs;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.util.PPaintContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Exports the visible part of the canvas as an image (png, jpg, bmp, gif) or as a vector PDF.
 */
public class ExportGraphicsDialog extends JDialog {

	private static final long serialVersionUID = -3309528316592768264L;

	private static final String[] FORMATS = { "png", "jpg", "bmp", "gif", "pdf" };
	/**
	 * Index plus one is the image scale factor: 300% is index 2, factor 3; PDF ignores it.
	 */
	private static final String[] SIZES = { "100%", "200%", "300%", "400%" };

	/**
	 * Static, so the next dialog proposes the directory of the last successful export.
	 */
	private static File lastDirectory = new File(System.getProperty("user.home"));

	private JComboBox formatBox = new JComboBox(FORMATS);
	private JComboBox sizeBox = new JComboBox(SIZES);
	private JTextField fileField = new JTextField(30);
	private PCanvas canvas;

	public ExportGraphicsDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	/**
	 * Shows the dialog modally and writes the file before returning.
	 */
	public void showExportDialog(Component parent, String title, PCanvas canvas, String defaultFileBaseName) {
		this.canvas = canvas;
		setTitle(title);
		setModal(true);
		// The default name ends in .png to match the first format, which formatBox preselects.
		fileField.setText(new File(lastDirectory, defaultFileBaseName + ".png").getPath());
		formatBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String path = fileField.getText();
				int dot = path.lastIndexOf('.');
				// Only a dot after the last separator counts as an extension: /data/run.1/plot
				// becomes /data/run.1/plot.pdf, while plot.png becomes plot.pdf.
				if (dot > path.lastIndexOf(File.separatorChar)) {
					path = path.substring(0, dot);
				}
				fileField.setText(path + "." + formatBox.getSelectedItem());
			}
		});

		JButton browse = new JButton("Browse...");
		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser opens in the directory of the typed path with that file preselected.
				JFileChooser chooser = new JFileChooser(new File(fileField.getText()).getParentFile());
				chooser.setSelectedFile(new File(fileField.getText()));
				if (chooser.showSaveDialog(ExportGraphicsDialog.this) == JFileChooser.APPROVE_OPTION) {
					fileField.setText(chooser.getSelectedFile().getPath());
				}
			}
		});
		JButton export = new JButton("Export");
		export.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog closes only on success, so a declined overwrite or an error leaves it
				// open for another try.
				if (export()) {
					dispose();
				}
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JPanel options = new JPanel(new GridBagLayout());
		options.setBorder(BorderFactory.createTitledBorder("Export"));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		options.add(new JLabel("Format:"), c);
		options.add(formatBox, c);
		c.gridy = 1;
		options.add(new JLabel("Size (images):"), c);
		options.add(sizeBox, c);
		c.gridy = 2;
		options.add(new JLabel("File:"), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		options.add(fileField, c);
		c.fill = GridBagConstraints.NONE;
		options.add(browse, c);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(export);
		buttons.add(cancel);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(options, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private boolean export() {
		File file = new File(fileField.getText().trim());
		String format = (String) formatBox.getSelectedItem();
		if (file.exists() && JOptionPane.showConfirmDialog(this, "Replace " + file + "?", getTitle(),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				if (format.equals("pdf")) {
					writePdf(out);
				} else {
					writeImage(out, format, sizeBox.getSelectedIndex() + 1);
				}
			} finally {
				out.close();
			}
			lastDirectory = file.getAbsoluteFile().getParentFile();
			System.out.println("Exported view to " + file);
			return true;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Could not export to " + file + ":\n" + e.getMessage(), getTitle(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	private void writeImage(OutputStream out, String format, int factor) throws IOException {
		PCamera camera = canvas.getCamera();
		// The cast binds before the multiplication: a camera 800.7 wide at factor 2 gives 1600
		// pixels.
		int width = (int) camera.getWidth() * factor;
		int height = (int) camera.getHeight() * factor;
		// An RGB image has no alpha and starts black, so it is filled white before painting.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		// Scaling the graphics lets the camera paint at its normal size while filling the enlarged
		// image.
		g.scale(factor, factor);
		paintCamera(g);
		g.dispose();
		// ImageIO.write returns false when no writer exists for the format name; this turns that
		// into an IOException.
		if (!ImageIO.write(image, format, out)) {
			throw new IOException("no writer for " + format);
		}
	}

	private void writePdf(OutputStream out) throws Exception {
		PCamera camera = canvas.getCamera();
		float width = (float) camera.getWidth();
		float height = (float) camera.getHeight();
		// The page equals the camera size in points, with zero margins.
		Document document = new Document(new Rectangle(width, height), 0, 0, 0, 0);
		PdfWriter writer = PdfWriter.getInstance(document, out);
		document.open();
		PdfContentByte cb = writer.getDirectContent();
		Graphics2D g = cb.createGraphics(width, height);
		paintCamera(g);
		// Disposed before the document is closed, because iText writes the drawn content into the
		// page on dispose.
		g.dispose();
		document.close();
	}

	private void paintCamera(Graphics2D g) {
		PPaintContext context = new PPaintContext(g);
		context.setRenderQuality(PPaintContext.HIGH_QUALITY_RENDERING);
		// fullPaint applies the camera's view transform, so the export shows exactly what is
		// visible.
		canvas.getCamera().fullPaint(context);
	}
}
