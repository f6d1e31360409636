/*
 * Draws one or more lines of text at a baseline point, with a font and color, and can rotate the
 * text. The text is stored as an array of lines, split at newlines or word-wrapped to a pixel
 * width. Size queries go to the frame of the shared program instance.
 */
package org.simple.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class SGText extends SGObject {

	private static final long serialVersionUID = 3201884149924685111L;

	public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 14);

	private Font font;
	private String[] text;

	public SGText(String text, int x, int y, Color color) {
		this(text, x, y, DEFAULT_FONT, color);
	}

	public SGText(String text, int x, int y, Font font, Color color) {
		super(x, y, color, true);
		this.font = font;
		this.text = text.split("\n");
	}

	public SGText(String text, int x, int y, int size, Color color) {
		this(text, x, y, new Font("Dialog", Font.PLAIN, size), color);
	}

	// Word-wraps the text so that each line fits within the given pixel width
	public SGText(String text, int x, int y, int width, int size, Color color) {
		super(x, y, color, true);
		this.font = new Font("Dialog", Font.PLAIN, size);
		FontMetrics fm = GraphicsProgram.getInstance().getFrame().getFontMetrics(font);
		String[] split = text.split("\n");
		String[] words;
		List<String> lines = new ArrayList<String>();
		List<String> line;
		// Each newline-separated paragraph is wrapped on its own, so explicit line breaks are
		// kept.
		for (String s : split) {
			words = s.split("\\s+");
			line = new ArrayList<String>();
			for (int c = 0; c < words.length; ++c) {
				line.add(words[c]);
				String whole = join(line, " ");
				// Suppose "aa bb" fits and "aa bb cc" does not. Then "cc" is removed, "aa bb" is
				// emitted, and --c makes the loop try "cc" again on a new line.
				if (fm.stringWidth(whole) > width) {
					// A single word that is wider than the limit is still placed on its own line,
					// without being broken.
					if (line.size() == 1) {
						lines.add(whole);
					} else {
						line.remove(line.size() - 1);
						lines.add(join(line, " "));
						--c;
					}
					line.clear();
				}
			}
			if (line.size() > 0) {
				lines.add(join(line, " "));
			}
		}
		this.text = lines.toArray(new String[lines.size()]);
	}
	
	/**
	 * Puts the delimiter only between elements, so ["a","b"] gives "a b"; an empty list gives "".
	 */
	private static String join(List<String> things, String delimeter) {
		if (things.size() == 0) {
			return "";
		}
		String ret = "";
		for (int c = 0; c < things.size() - 1; ++c) {
			ret += things.get(c) + delimeter;
		}
		ret += things.get(things.size() - 1);
		return ret;
	}

	public int getWidth() {
		return GraphicsProgram.getInstance().getFrame().getTextWidth(this);
	}

	public int getHeight() {
		return GraphicsProgram.getInstance().getFrame().getTextHeight(this);
	}

	public int getLineHeight() {
		return GraphicsProgram.getInstance().getFrame().getTextLineHeight(this);
	}

	public int getAscent() {
		return GraphicsProgram.getInstance().getFrame().getTextAscent(this);
	}

	@Override
	void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(super.color);
		g2.setFont(font);
		g2.setStroke(super.stroke);
		// Rotates around the anchor point, and the last line rotates back so that later painting
		// is not affected.
		g2.rotate(-super.theta, super.x, super.y);
		int y = super.y;
		int dy = getLineHeight();
		for (int c = 0; c < text.length; ++c) {
			// Each line is drawn at its baseline, one line height below the one before.
			g2.drawString(text[c], super.x, y);
			y += dy;
		}
		g2.rotate(super.theta, super.x, super.y);
	}

	public void setText(String text) {
		this.text = text.split("\n");
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getFont() {
		return font;
	}

	public String[] getText() {
		return text;
	}

}
