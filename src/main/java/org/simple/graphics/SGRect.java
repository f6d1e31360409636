/*
 * Draws an axis-aligned rectangle, either outlined or filled, and always keeps its width and
 * height non-negative. When a width or height is negative, the rectangle's corner moves so that it
 * covers the same area.
 */
package org.simple.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class SGRect extends SGObject {

	private static final long serialVersionUID = -4692327762048237828L;

	protected int width;
	protected int height;

	public SGRect(int x, int y, int width, int height, Color color, boolean isFilled) {
		// A negative extent flips the corner: x=10, width=-4 gives x=6, width=4.
		super(Math.min(x, x + width), Math.min(y, y + height), color, isFilled);
		this.width = Math.abs(width);
		this.height = Math.abs(height);
	}

	public SGRect(int x, int y, int width, int height, int lineWidth, Color color, boolean isFilled) {
		super(Math.min(x, x + width), Math.min(y, y + height), color, isFilled, new BasicStroke(lineWidth));
		this.width = Math.abs(width);
		this.height = Math.abs(height);
	}

	/**
	 * Leaves width and height at 0 and the color null, and marks the rectangle as filled.
	 */
	protected SGRect(int x, int y) {
		super(x, y, null, true);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = Math.abs(width);
		// For example, x=10 and setWidth(-4) gives width 4 and x 6, which keeps the opposite edge
		// at 10.
		if (width < 0) setX(super.x + width);
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = Math.abs(height);
		if (height < 0) setY(super.y + height);
	}

	@Override
	void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(super.stroke);
		g2.setColor(super.color);
		if (super.filled) {
			g2.fillRect(super.x, super.y, width, height);
		} else {
			g2.drawRect(super.x, super.y, width, height);
		}
	}

}
