// Stand-in for the GEF class PostscriptWriter: a Graphics2D that writes what is drawn on it as EPS.
package org.tigris.gef.persistence;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.AttributedCharacterIterator;
import java.util.Locale;
import java.util.Map;

import javax.swing.ImageIcon;

public class PostscriptWriter extends Graphics2D {
	private static final Graphics2D SCRATCH = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

	private final PrintStream _out;
	private final Rectangle _bbox;
	private final boolean _root;
	private boolean _disposed;
	private AffineTransform _tx = new AffineTransform();
	private Shape _clip; // in device space
	private Color _color = Color.black;
	private Color _background = Color.white;
	private Paint _paint = Color.black;
	private Font _font = new Font("Dialog", Font.PLAIN, 12);
	private Stroke _stroke = new BasicStroke(1);
	private Composite _composite = AlphaComposite.SrcOver;
	private final RenderingHints _hints = new RenderingHints(null);

	public PostscriptWriter(OutputStream os, Rectangle boundingBox) throws IOException {
		this(os, boundingBox, 2);
	}

	/** level: the PostScript language level asked for (the output needs level 2) */
	public PostscriptWriter(OutputStream os, Rectangle boundingBox, int level) throws IOException {
		_out = new PrintStream(os, false, "ISO-8859-1");
		_bbox = new Rectangle(boundingBox);
		_root = true;
		_out.print("%!PS-Adobe-3.0 EPSF-3.0\n%%BoundingBox: 0 0 " + _bbox.width + " " + _bbox.height
				+ "\n%%LanguageLevel: " + Math.max(2, level) + "\n%%Pages: 1\n%%EndComments\n"
				+ "1 setlinejoin 1 setlinecap\ngsave\n");
		if (_out.checkError())
			throw new IOException("cannot write PostScript");
	}

	private PostscriptWriter(PostscriptWriter p) {
		_out = p._out;
		_bbox = p._bbox;
		_root = false;
		_tx = new AffineTransform(p._tx);
		_clip = p._clip;
		_color = p._color;
		_background = p._background;
		_paint = p._paint;
		_font = p._font;
		_stroke = p._stroke;
		_composite = p._composite;
		_hints.putAll(p._hints);
		_out.print("gsave\n");
	}

	/* output helpers: device coordinates (y down) to page coordinates (y up) */

	private static String n(double d) {
		if (Math.abs(d - Math.rint(d)) < 0.005)
			return Long.toString(Math.round(d));
		return String.format(Locale.ROOT, "%.2f", d);
	}

	private String pt(double x, double y) {
		return n(x - _bbox.x) + " " + n(_bbox.height - (y - _bbox.y)) + " ";
	}

	private void color() {
		_out.print(n(_color.getRed() / 255.0) + " " + n(_color.getGreen() / 255.0) + " " + n(_color.getBlue() / 255.0)
				+ " setrgbcolor\n");
	}

	private double scaleOf(AffineTransform t) {
		double s = Math.sqrt(Math.abs(t.getDeterminant()));
		return s > 0 ? s : 1;
	}

	/** emits the path of s in device space; true when it uses the even-odd rule */
	private boolean path(Shape s, AffineTransform t) {
		PathIterator it = s.getPathIterator(t);
		double[] c = new double[6];
		double lx = 0, ly = 0;
		StringBuilder sb = new StringBuilder("newpath\n");
		for (; !it.isDone(); it.next()) {
			switch (it.currentSegment(c)) {
			case PathIterator.SEG_MOVETO:
				sb.append(pt(c[0], c[1])).append("moveto\n");
				lx = c[0];
				ly = c[1];
				break;
			case PathIterator.SEG_LINETO:
				sb.append(pt(c[0], c[1])).append("lineto\n");
				lx = c[0];
				ly = c[1];
				break;
			case PathIterator.SEG_QUADTO:
				sb.append(pt(lx + 2 * (c[0] - lx) / 3, ly + 2 * (c[1] - ly) / 3))
						.append(pt(c[2] + 2 * (c[0] - c[2]) / 3, c[3] + 2 * (c[1] - c[3]) / 3))
						.append(pt(c[2], c[3])).append("curveto\n");
				lx = c[2];
				ly = c[3];
				break;
			case PathIterator.SEG_CUBICTO:
				sb.append(pt(c[0], c[1])).append(pt(c[2], c[3])).append(pt(c[4], c[5])).append("curveto\n");
				lx = c[4];
				ly = c[5];
				break;
			default:
				sb.append("closepath\n");
			}
		}
		_out.print(sb);
		return it.getWindingRule() == PathIterator.WIND_EVEN_ODD;
	}

	/* shapes */

	public void draw(Shape s) {
		// Only the line width of a BasicStroke reaches the output, and any other stroke draws 1
		// wide. Dashes and the stroke's own caps and joins are dropped, while Graphics2D.draw
		// strokes with the whole Stroke.
		float w = _stroke instanceof BasicStroke ? ((BasicStroke) _stroke).getLineWidth() : 1;
		color();
		_out.print(n(Math.max(w, 0.5) * scaleOf(_tx)) + " setlinewidth\n");
		path(s, _tx);
		_out.print("stroke\n");
	}

	public void fill(Shape s) {
		// Fills with the current color even after setPaint was given a gradient or texture paint,
		// whereas Graphics2D fills with the current Paint.
		color();
		_out.print(path(s, _tx) ? "eofill\n" : "fill\n");
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		draw(new Line2D.Float(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f));
	}

	public void drawRect(int x, int y, int w, int h) {
		draw(new Rectangle(x, y, w, h));
	}

	public void fillRect(int x, int y, int w, int h) {
		fill(new Rectangle(x, y, w, h));
	}

	public void clearRect(int x, int y, int w, int h) {
		Color c = _color;
		_color = _background;
		fillRect(x, y, w, h);
		_color = c;
	}

	public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
		draw(new RoundRectangle2D.Float(x, y, w, h, aw, ah));
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		fill(new RoundRectangle2D.Float(x, y, w, h, aw, ah));
	}

	public void drawOval(int x, int y, int w, int h) {
		draw(new Ellipse2D.Float(x, y, w, h));
	}

	public void fillOval(int x, int y, int w, int h) {
		fill(new Ellipse2D.Float(x, y, w, h));
	}

	public void drawArc(int x, int y, int w, int h, int start, int extent) {
		draw(new Arc2D.Float(x, y, w, h, start, extent, Arc2D.OPEN));
	}

	public void fillArc(int x, int y, int w, int h, int start, int extent) {
		fill(new Arc2D.Float(x, y, w, h, start, extent, Arc2D.PIE));
	}

	public void drawPolyline(int[] xs, int[] ys, int n) {
		if (n < 1)
			return;
		Path2D.Float p = new Path2D.Float();
		p.moveTo(xs[0], ys[0]);
		for (int i = 1; i < n; i++)
			p.lineTo(xs[i], ys[i]);
		draw(p);
	}

	public void drawPolygon(int[] xs, int[] ys, int n) {
		draw(new Polygon(xs, ys, n));
	}

	public void fillPolygon(int[] xs, int[] ys, int n) {
		fill(new Polygon(xs, ys, n));
	}

	/* text */

	private static String psFont(Font f) {
		String fam = f.getFamily().toLowerCase(Locale.ROOT);
		String base = fam.contains("times") || fam.contains("serif") && !fam.contains("sans") ? "Times"
				: fam.contains("courier") || fam.contains("mono") ? "Courier" : "Helvetica";
		boolean b = f.isBold(), i = f.isItalic();
		if (base.equals("Times"))
			return b && i ? "Times-BoldItalic" : b ? "Times-Bold" : i ? "Times-Italic" : "Times-Roman";
		return base + (b && i ? "-BoldOblique" : b ? "-Bold" : i ? "-Oblique" : "");
	}

	private static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '(' || c == ')' || c == '\\')
				sb.append('\\').append(c);
			else if (c >= 32 && c < 127)
				sb.append(c);
			else if (c < 256)
				sb.append(String.format("\\%03o", (int) c));
			else
				sb.append('?');
		}
		return sb.toString();
	}

	public void drawString(String s, float x, float y) {
		if (s == null || s.length() == 0)
			return;
		// Only the text origin goes through the transform, and the font size is scaled uniformly.
		// Rotated or sheared text therefore comes out upright, unlike Graphics2D, which draws the
		// glyphs under the full transform.
		Point2D p = _tx.transform(new Point2D.Float(x, y), null);
		color();
		_out.print("/" + psFont(_font) + " findfont " + n(_font.getSize2D() * scaleOf(_tx)) + " scalefont setfont\n"
				+ pt(p.getX(), p.getY()) + "moveto (" + escape(s) + ") show\n");
	}

	public void drawString(String s, int x, int y) {
		drawString(s, (float) x, (float) y);
	}

	public void drawString(AttributedCharacterIterator it, float x, float y) {
		// The iterator's character attributes are dropped and the text is shown in the current
		// font, whereas Graphics2D applies them.
		StringBuilder sb = new StringBuilder();
		for (char c = it.first(); c != AttributedCharacterIterator.DONE; c = it.next())
			sb.append(c);
		drawString(sb.toString(), x, y);
	}

	public void drawString(AttributedCharacterIterator it, int x, int y) {
		drawString(it, (float) x, (float) y);
	}

	public void drawGlyphVector(GlyphVector g, float x, float y) {
		fill(g.getOutline(x, y));
	}

	/* images: RGB samples, transparent parts on white */

	private static BufferedImage toBuffered(Image img) {
		if (img instanceof BufferedImage)
			return (BufferedImage) img;
		img = new ImageIcon(img).getImage();
		int w = img.getWidth(null), h = img.getHeight(null);
		if (w <= 0 || h <= 0)
			return null;
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = bi.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return bi;
	}

	private boolean image(BufferedImage bi, AffineTransform t, Color bg) {
		if (bi == null)
			return true;
		int w = bi.getWidth(), h = bi.getHeight();
		AffineTransform m = new AffineTransform(1, 0, 0, -1, -_bbox.x, _bbox.height + _bbox.y);
		m.concatenate(t);
		double[] f = new double[6];
		m.getMatrix(f);
		// Transparent pixels are blended onto the given color or onto white, not onto what was
		// drawn below them as Graphics.drawImage would show it.
		int back = bg != null ? bg.getRGB() : 0xffffff;
		StringBuilder sb = new StringBuilder();
		sb.append("gsave\n[").append(n(f[0])).append(' ').append(n(f[1])).append(' ').append(n(f[2])).append(' ')
				.append(n(f[3])).append(' ').append(n(f[4])).append(' ').append(n(f[5])).append("] concat\n/picstr ")
				.append(w * 3).append(" string def\n").append(w).append(' ').append(h).append(" 8 [1 0 0 1 0 0]\n")
				.append("{currentfile picstr readhexstring pop} false 3 colorimage\n");
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int argb = bi.getRGB(x, y), a = argb >>> 24;
				for (int sh = 16; sh >= 0; sh -= 8) {
					int v = ((argb >> sh & 0xff) * a + (back >> sh & 0xff) * (255 - a)) / 255;
					sb.append(Character.forDigit(v >> 4, 16)).append(Character.forDigit(v & 15, 16));
				}
				if (x % 32 == 31)
					sb.append('\n');
			}
			sb.append('\n');
		}
		sb.append("grestore\n");
		_out.print(sb);
		return true;
	}

	private boolean image(Image img, int x, int y, int w, int h, Color bg) {
		BufferedImage bi = toBuffered(img);
		if (bi == null)
			return true;
		AffineTransform t = new AffineTransform(_tx);
		t.translate(x, y);
		t.scale(w / (double) bi.getWidth(), h / (double) bi.getHeight());
		return image(bi, t, bg);
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver o) {
		BufferedImage bi = toBuffered(img);
		return bi == null || image(img, x, y, bi.getWidth(), bi.getHeight(), null);
	}

	public boolean drawImage(Image img, int x, int y, Color bg, ImageObserver o) {
		BufferedImage bi = toBuffered(img);
		return bi == null || image(img, x, y, bi.getWidth(), bi.getHeight(), bg);
	}

	public boolean drawImage(Image img, int x, int y, int w, int h, ImageObserver o) {
		return image(img, x, y, w, h, null);
	}

	public boolean drawImage(Image img, int x, int y, int w, int h, Color bg, ImageObserver o) {
		return image(img, x, y, w, h, bg);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
			ImageObserver o) {
		return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, o);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
			Color bg, ImageObserver o) {
		BufferedImage bi = toBuffered(img);
		if (bi == null || sx2 <= sx1 || sy2 <= sy1)
			return true;
		BufferedImage part = bi.getSubimage(Math.max(0, sx1), Math.max(0, sy1), Math.min(sx2, bi.getWidth()) - Math.max(0, sx1),
				Math.min(sy2, bi.getHeight()) - Math.max(0, sy1));
		return image(part, dx1, dy1, dx2 - dx1, dy2 - dy1, bg);
	}

	public boolean drawImage(Image img, AffineTransform xform, ImageObserver o) {
		AffineTransform t = new AffineTransform(_tx);
		if (xform != null)
			t.concatenate(xform);
		return image(toBuffered(img), t, null);
	}

	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		drawImage(op == null ? img : op.filter(img, null), x, y, null);
	}

	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		if (img instanceof BufferedImage)
			drawImage((BufferedImage) img, xform, null);
	}

	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		drawRenderedImage(img.createDefaultRendering(), xform);
	}

	/* clip */

	public void clip(Shape s) {
		if (s == null)
			return;
		Shape d = _tx.createTransformedShape(s);
		if (_clip == null) {
			_clip = d;
		} else {
			Area a = new Area(_clip);
			a.intersect(new Area(d));
			_clip = a;
		}
		path(d, null);
		_out.print("clip newpath\n");
	}

	public void clipRect(int x, int y, int w, int h) {
		clip(new Rectangle(x, y, w, h));
	}

	public void setClip(Shape s) {
		_out.print("grestore gsave\n");
		_clip = null;
		clip(s);
	}

	public void setClip(int x, int y, int w, int h) {
		setClip(new Rectangle(x, y, w, h));
	}

	public Shape getClip() {
		if (_clip == null)
			return null;
		try {
			return _tx.createInverse().createTransformedShape(_clip);
		} catch (NoninvertibleTransformException e) {
			return null;
		}
	}

	public Rectangle getClipBounds() {
		Shape c = getClip();
		return c == null ? null : c.getBounds();
	}

	/* state */

	public Graphics create() {
		return new PostscriptWriter(this);
	}

	/** the top-level writer ends the page and closes the stream */
	public void dispose() {
		if (_disposed)
			return;
		_disposed = true;
		_out.print("grestore\n");
		if (_root) {
			_out.print("showpage\n%%EOF\n");
			_out.flush();
			_out.close();
		}
	}

	public void translate(int x, int y) {
		_tx.translate(x, y);
	}

	public void translate(double x, double y) {
		_tx.translate(x, y);
	}

	public void rotate(double theta) {
		_tx.rotate(theta);
	}

	public void rotate(double theta, double x, double y) {
		_tx.rotate(theta, x, y);
	}

	public void scale(double sx, double sy) {
		_tx.scale(sx, sy);
	}

	public void shear(double shx, double shy) {
		_tx.shear(shx, shy);
	}

	public void transform(AffineTransform t) {
		_tx.concatenate(t);
	}

	public void setTransform(AffineTransform t) {
		_tx = new AffineTransform(t);
	}

	public AffineTransform getTransform() {
		return new AffineTransform(_tx);
	}

	public Color getColor() {
		return _color;
	}

	public void setColor(Color c) {
		if (c != null) {
			_color = c;
			_paint = c;
		}
	}

	public Paint getPaint() {
		return _paint;
	}

	public void setPaint(Paint p) {
		if (p instanceof Color)
			setColor((Color) p);
		else if (p != null)
			_paint = p;
	}

	public void setPaintMode() {
	}

	/**
	 * XOR mode is ignored here, and later drawing stays in paint mode, unlike Graphics.setXORMode.
	 */
	public void setXORMode(Color c) {
	}

	public Font getFont() {
		return _font;
	}

	public void setFont(Font f) {
		if (f != null)
			_font = f;
	}

	public FontMetrics getFontMetrics(Font f) {
		synchronized (SCRATCH) {
			return SCRATCH.getFontMetrics(f);
		}
	}

	public FontRenderContext getFontRenderContext() {
		return new FontRenderContext(null, false, true);
	}

	/**
	 * Does nothing here, whereas Graphics.copyArea copies the pixels of the area by dx, dy.
	 */
	public void copyArea(int x, int y, int w, int h, int dx, int dy) {
	}

	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		if (onStroke)
			s = _stroke.createStrokedShape(s);
		return _tx.createTransformedShape(s).intersects(rect);
	}

	public GraphicsConfiguration getDeviceConfiguration() {
		return SCRATCH.getDeviceConfiguration();
	}

	public void setComposite(Composite c) {
		// The composite is only stored, and its alpha is never applied to the output, while
		// Graphics2D composites every later drawing with it.
		_composite = c;
	}

	public Composite getComposite() {
		return _composite;
	}

	public void setStroke(Stroke s) {
		if (s != null)
			_stroke = s;
	}

	public Stroke getStroke() {
		return _stroke;
	}

	public void setRenderingHint(RenderingHints.Key k, Object v) {
		_hints.put(k, v);
	}

	public Object getRenderingHint(RenderingHints.Key k) {
		return _hints.get(k);
	}

	public void setRenderingHints(Map<?, ?> h) {
		_hints.clear();
		_hints.putAll(h);
	}

	public void addRenderingHints(Map<?, ?> h) {
		_hints.putAll(h);
	}

	public RenderingHints getRenderingHints() {
		return (RenderingHints) _hints.clone();
	}

	public void setBackground(Color c) {
		_background = c;
	}

	public Color getBackground() {
		return _background;
	}
}
