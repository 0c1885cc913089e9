package org.velnevio.dcts.promot.vizedit.presentation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.StringTokenizer;

import org.velnevio.dcts.promot.util.PromotVector;
import org.tigris.gef.presentation.FigText;

/**
 * A FigText which is able to adapt lines to fit into a rectangle.
 *
 */
public class FigWrappedText extends FigText implements LayedOut {
	
	private static final long serialVersionUID = -923353592246703761L;

	private boolean rebounding = false; 

	private int oldW;

	private int oldH;

	protected Dimension maxSize;

	protected PromotVector insCharPosns = new PromotVector();

	/**
	 * The unwrapped text; getText returns it, so layout() re-wraps the original rather than the
	 * text with inserted breaks.
	 */
	protected String _realText = "";
    
	/**
	 * Creates a new <code>FigWrappedText</code> instance.
	 *
	 * @param x a <code>int</code> value
	 * @param y a <code>int</code> value
	 * @param w a <code>int</code> value
	 * @param h a <code>int</code> value
	 * @param textColor a <code>Color</code> value
	 * @param familyName a <code>String</code> value
	 * @param fontSize a <code>int</code> value
	 */
	public FigWrappedText(int x, int y, int w, int h, Color textColor, String familyName, int fontSize) {
		super(x, y, w, h, textColor, familyName, fontSize);
		// Default wrap area until a caller sets one.
		setMaximumSize(new Dimension(20, 20));
		setMultiLine(true);
	}

	/**
	 * Creates a new <code>FigWrappedText</code> instance.
	 *
	 * @param x a <code>int</code> value
	 * @param y a <code>int</code> value
	 * @param w a <code>int</code> value
	 * @param h a <code>int</code> value
	 */
	public FigWrappedText(int x, int y, int w, int h) {
		this(x, y, w, h, Color.blue, "Times", 10);
	}

	/**
	 * Shows the laid out text and remembers the original one.
	 *
	 * @param aText a <code>String</code> value
	 */
	public void setText(String aText) {
		// The wrapped text is shown; the original is kept for later re-layout.
		super.setText(layout(aText));
		_realText = aText;
	}
    
	/**
	 * Set the maximum size available for the text layout.
	 *
	 * @param aMaxSize maximum size available for the text layout
	 */
	public void setMaximumSize(Dimension aMaxSize) {
		maxSize = aMaxSize;
	}

	public Dimension getMaximumSize() {
		return maxSize;
	}

	public synchronized void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		if (! rebounding && ((oldW != w) || (oldH != h)) ) {
			rebounding = true;
			oldW = w;
			oldH = h;
			layout();
			rebounding = false;
		}
	}
    
	public boolean update() {
		return false;
	}
	
	/**
	 * Implementation of the <code>LayedOut</code> interface.
	 *
	 */
	public void layout() {
		setText(getText());
	}

	public String getText() {
		return _realText;
	}
    
	/**
	 * Layouts text to fit into the given size.
	 *
	 * @param aText text to be layed out
	 * @return original text with inserted linebreaks
	 */
	protected String layout(String aText) {
		if ( (aText == null) || (aText.length() == 0) ) {
			return aText;
		}
		FontMetrics fm =  Toolkit.getDefaultToolkit().getFontMetrics(getFont());
    
		// With maximum width 100, line width 1 and margins 8 and 8, the text gets 100 - 2 - 16 =
		// 82.
		int width = maxSize.width - 2 * _lineWidth - _leftMargin - _rightMargin;
		int height = 0;
		int maxHeight = maxSize.height - _topMargin - _botMargin - 2;
    
		int hypWidth = fm.charWidth('-');

		clearInsChars();

		// If not even the widest character plus a hyphen fits, "..." is shown instead.
		if ( (width < fm.getMaxAdvance() + hypWidth) ||
			 (width < fm.charWidth('M') + hypWidth) ) {
			System.err.println("Cannot layout text " + aText + "\nskipping ...");
			return "...";
		}

		StringTokenizer wordTok =
			new StringTokenizer(aText, " \t\n\r" /*delim*/, false);

		StringBuffer line = new StringBuffer(100);
		StringBuffer text = new StringBuffer(aText.length());
		int lineWidth = 0;
		String word = null;
    
		// assume one line is height enough for everything
		// may be changed with height of a larger word
		int fontHeight = fm.getHeight();
		height = fontHeight;

		// A word that did not fit stays in word and is tried again on the next line.
		while (wordTok.hasMoreElements() && (height <= maxHeight)) {
			if (word == null) {
				word = (String) wordTok.nextElement();
			}

			String sep = (line.length() > 0) ? " " : "";
			int wordWidth = fm.stringWidth(sep + word);
			if (lineWidth + wordWidth <= width) {
				line.append(sep);
				line.append(word);
				lineWidth += wordWidth;
				word = null;
			} else { // possible new line
				height += fontHeight;
				if (height > maxHeight) {
					line.append("...");
					break;
				}
        
				// A word wider than a line is split character by character; each new line reserves
				// room for a hyphen. After '-', '_' or '.' it breaks without adding a hyphen.
				if (lineWidth == 0) { // word wider than text width
					StringBuffer hyp = new StringBuffer(word.length());
					for (int i = 0; i < word.length(); i++) {
						char c = word.charAt(i);
						int cw = fm.charWidth(c);
						if (lineWidth == 0) {// begin of new line
							lineWidth = hypWidth;
						}
						if (lineWidth + cw > width) {
							height += fontHeight;
							if (height > maxHeight) {
								// Out of height: the text ends in "...".
								addText(text, hyp.toString(),
										new char[] { '.', '.', '.' } );
								break;
							}
							if ( (c == '-') || (c == '_') || (c == '.') ) {
								hyp.append(c);
								addText(text, hyp.toString(), new char[] { '\n' } );
								hyp.setLength(0);
								lineWidth = hypWidth;
							} else {
								addText(text, hyp.toString(),
										new char[]{ '-', '\n' } );
								hyp.setLength(0);
								hyp.append(c);
								lineWidth = hypWidth + cw;
							}
						} else {
							hyp.append(c);
							lineWidth += cw;
						}
					} // for (int i = 0; i ...
					// The break above leaves only the for loop; this one ends the word loop.
					if (height > maxHeight) {
						break;
					}
					line.append(hyp.toString());
					lineWidth = fm.stringWidth(line.toString());
					word = null;
				} else {
					// append line, insert linebreak
					addText(text, line.toString(), new char[]{ '\n' } );
					line.setLength(0);
					lineWidth = 0;
				}
			}
		}

		// The last line is added with no trailing line break.
		text.append(line.toString());
		return text.toString();
	}

	protected StringBuffer addText(StringBuffer sb, String text,
								   char[] addChars) {
		sb.append(text);
		for (int i = 0; i < addChars.length; i++) {
			sb.append(addChars[i]);
		}
		return sb;
	}

	protected void registerInsChar(int pos) {
		insCharPosns.addElement(new Integer(pos));
	}

	protected void clearInsChars() {
		insCharPosns.clear();
	}

}
