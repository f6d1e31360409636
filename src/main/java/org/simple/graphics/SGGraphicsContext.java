/*
 * Holds shared default drawing settings in static fields; the setters synchronize on the class.
 */
package org.simple.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

final class SGGraphicsContext {

	static Color fgColor = SGConstants.COLOR_FG_DEFAULT;
	static Color bgColor = SGConstants.COLOR_BG_DEFAULT;
	static double strokeWidth = 0;
	static Stroke stroke = SGConstants.STROKE_SOLID_THIN;

	public static final synchronized void setForegroundColor(Color color) {
		fgColor = color;
	}

	public static final synchronized void setBackgroundColor(Color color) {
		bgColor = color;
	}

	public static final synchronized void setStrokeWidth(double width) {
		strokeWidth = width;
		// Rebuilds the stroke so it always matches the width just stored.
		stroke = new BasicStroke((float) width);
	}

}
