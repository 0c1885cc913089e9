/*
 * Image fig that rotates and mirrors its picture in place. Each operation turns the current image
 * into a BufferedImage, transforms it and replaces _image with the result. Rotation also resets _w
 * and _h, because a quarter turn swaps width and height.
 */
package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;

import org.tigris.gef.presentation.FigImage;

public class FigPromotImage extends FigImage {
	
	private static final long serialVersionUID = 745485788928034453L;

	/**
	 * Construct a new image fig with top-left at (x,y) showing the given image.
	 */
	public FigPromotImage(int x, int y, Image i) {
		super(x,y,i);
	}

	
	 /**
	  * Returns a BufferedImage unchanged. Any other image is loaded fully through ImageIcon and
	  * painted into a new image of the same size, which is ARGB only when the source has an alpha
	  * channel and RGB otherwise.
	  */
	 private BufferedImage toBufferedImage(Image image) {
	        if( image instanceof BufferedImage ) {
	            return( (BufferedImage)image );
	        }
	     
	        // This code ensures that all the pixels in the image are loaded 
	        image = new ImageIcon(image).getImage();

	        // Determine if the image has transparent pixels
	        boolean hasAlpha = hasAlpha(image);

	        // Create a buffered image with or without alpha channel
	        BufferedImage bimage = null;
	        
	        int type = BufferedImage.TYPE_INT_RGB;
	        if (hasAlpha) {
	        	type = BufferedImage.TYPE_INT_ARGB;
	        }
	              
	        bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);

	        // Draw the image on to the buffered image
	        Graphics g = bimage.createGraphics();
	        g.drawImage(image, 0, 0, null);
	        g.dispose();
	        return bimage;
	    } 
	
	
	    /**
	     * A non-buffered image exposes no color model directly, so one pixel is grabbed to read
	     * it.
	     */
	    private static boolean hasAlpha(Image image) {
	        // If buffered image, the color model is readily available
	        if (image instanceof BufferedImage) {
	            return ((BufferedImage)image).getColorModel().hasAlpha();
	        }

	        // Use a pixel grabber to retrieve the image's color model;
	        // grabbing a single pixel is usually sufficient
	         PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
	        try {
	            pg.grabPixels();
	        } catch (InterruptedException e) {
	        }

	        // Get the image's color model
	        return pg.getColorModel().hasAlpha();
	    }
	
	
	
	public void rotate(double degrees) {
		BufferedImage tmpImage = rotateImage(toBufferedImage(_image),degrees);
		if (tmpImage!=null) {
			_image = tmpImage;
			_w = _image.getWidth(null);
			_h = _image.getHeight(null);
			_image.flush();
			
		}		
	}
	
	
	/**
	 * For angles other than 0, 180 and 360, the canvas swaps width and height, so a 40x20 source
	 * rotated 90 degrees gets a 20x40 canvas. The rotation is about the canvas centre, and
	 * findTranslation then shifts the drawing back onto the canvas.
	 */
	private BufferedImage rotateImage(BufferedImage src,double degrees){
		int X = 0, Y = 0;
		if (degrees == 0 || degrees == 180 || degrees == 360) {
			X = src.getWidth(null);
			Y = src.getHeight(null);
		} else {
			X = src.getHeight(null);
			Y = src.getWidth(null);
			
		}
		BufferedImage sourceBI = new BufferedImage(X, Y, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g =(Graphics2D) sourceBI.getGraphics();
		
		AffineTransform at = new AffineTransform();
		at.rotate(Math.toRadians(degrees), sourceBI.getWidth() / 2, sourceBI.getHeight() / 2);
		AffineTransform translationTransform;
		
		translationTransform= findTranslation(at, sourceBI,degrees);	    
		
		// preConcatenate makes the shift apply after the rotation.
		at.preConcatenate(translationTransform);
		g.setTransform(at); 
		g.drawImage(src, 0, 0, null);
		return sourceBI;
	}
	
	/**
	 * Example for a 40x20 source rotated 90 degrees on the 20x40 canvas: the rotation about
	 * (10,20) maps (0,0) to (30,10), so the shift is (-10,-10). The rotated image then covers
	 * exactly 0..20 by 0..40. For 180 degrees the bottom-left corner is tracked instead, and for
	 * 270 degrees the x of the mapped point is used for both axes.
	 */
	private static AffineTransform findTranslation(AffineTransform at, BufferedImage bi,double degrees) {
		Point2D p2din, p2dout;
		
		double xtrans =0.0, ytrans=0.0;
		

		AffineTransform tat = new AffineTransform();

		if (degrees == 180) {
			
			p2din = new Point2D.Double(0.0, bi.getHeight());
		} else {
			
			p2din = new Point2D.Double(0.0, 0.0);
		}
		p2dout = at.transform(p2din, null);
		
		if (degrees == 270) {
			xtrans = p2dout.getX(); 
			
			ytrans = xtrans; 
		} else {
			ytrans = p2dout.getY(); 			
			xtrans = ytrans;
			
		}
		tat.translate(-xtrans, -ytrans);
		return tat;
	}
	
	
	
	
	
	/**
	 * Only a flag of 1 acts. Scaling by -1 after shifting by -height maps each y to height - y,
	 * which mirrors the rows while keeping the size.
	 */
	public void flipVertical(int flip){
		if (flip !=1) return;
		//Flip vertical
		AffineTransform tx = AffineTransform.getScaleInstance(1, -1);
		tx.translate(0, -_image.getHeight(null));		
		AffineTransformOp op = new AffineTransformOp(tx,
		        AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		BufferedImage tmpImage = op.filter(toBufferedImage(_image), null);
		if (tmpImage!=null) {
			_image = tmpImage;
			_image.flush();			
		}
		
	}
	
	/**
	 * Same as the vertical flip on the other axis: each x maps to width - x, so _w and _h need no
	 * update.
	 */
	public void flipHorizontal(int flip){
		if (flip !=1) return;
		//Flip horizontal
		AffineTransform tx = AffineTransform.getScaleInstance(-1, 1);
		tx.translate(-_image.getWidth(null), 0);	
		AffineTransformOp op = new AffineTransformOp(tx,
		        AffineTransformOp.TYPE_NEAREST_NEIGHBOR);
		BufferedImage tmpImage = op.filter(toBufferedImage(_image), null);
		if (tmpImage!=null) {
			_image = tmpImage;
			_image.flush();			
		}
	}
	

}
