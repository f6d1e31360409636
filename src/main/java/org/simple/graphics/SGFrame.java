package org.simple.graphics;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The window of a {@link GraphicsProgram}. Each frame its shapes are painted in order over the
 * background color; closing the window ends the program.
 */
public class SGFrame extends JFrame {

	private static final long serialVersionUID = 4139276180398215562L;

	private volatile List<SGObject> nextFrame = new ArrayList<SGObject>();
	private volatile List<SGObject> shownFrame = nextFrame;

	SGFrame(String title, int width, int height) {
		super(title);
		setContentPane(new JPanel() {
			private static final long serialVersionUID = -6290364707946591123L;

			@Override
			protected void paintComponent(Graphics g) {
				g.setColor(SGGraphicsContext.bgColor);
				g.fillRect(0, 0, getWidth(), getHeight());
				g.setColor(SGGraphicsContext.fgColor);
				for (SGObject shape : shownFrame) {
					shape.paint(g);
				}
			}
		});
		setSize(width, height);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	/**
	 * Keeps a copy of the shapes, since the caller refills its list every frame.
	 */
	void setNextFrame(List<SGObject> shapes) {
		nextFrame = new ArrayList<SGObject>(shapes);
	}

	/**
	 * Puts the shapes of the last setNextFrame on screen.
	 */
	void advanceFrame() {
		shownFrame = nextFrame;
		repaint();
	}

	int getTextWidth(SGText text) {
		FontMetrics fm = getFontMetrics(text.getFont());
		int width = 0;
		for (String line : text.getText()) {
			width = Math.max(width, fm.stringWidth(line));
		}
		return width;
	}

	int getTextHeight(SGText text) {
		return text.getText().length * getTextLineHeight(text);
	}

	int getTextLineHeight(SGText text) {
		return getFontMetrics(text.getFont()).getHeight();
	}

	int getTextAscent(SGText text) {
		return getFontMetrics(text.getFont()).getAscent();
	}

}
