/*
 * Draws a straight line between two endpoints with a color and an optional stroke width.
 */
package org.simple.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class SGLine extends SGObject {

	private static final long serialVersionUID = 7594458206964742739L;

	protected int x2;
	protected int y2;

	public SGLine(int x1, int y1, int x2, int y2, Color color) {
		super(x1, y1, color, false);
		this.x2 = x2;
		this.y2 = y2;
	}

	public SGLine(int x1, int y1, int x2, int y2, Color color, int width) {
		super(x1, y1, color, false, new BasicStroke(width));
		this.x2 = x2;
		this.y2 = y2;
	}

	/**
	 * The superclass moves the start point, and this also moves the end point so that the whole
	 * line is translated.
	 */
	@Override
	public void shift(int dx, int dy) {
		super.shift(dx, dy);
		x2 += dx;
		y2 += dy;
	}

	@Override
	void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setStroke(super.stroke);
		g2.setColor(super.color);
		// The line runs from the inherited (x, y) to (x2, y2).
		g2.draw(new Line2D.Double(super.x, super.y, x2, y2));
	}

}
