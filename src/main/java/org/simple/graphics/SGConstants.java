package org.simple.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/**
 * The defaults of the graphics context.
 */
public final class SGConstants {

	public static final Color COLOR_FG_DEFAULT = Color.BLACK;

	public static final Color COLOR_BG_DEFAULT = Color.WHITE;

	/**
	 * Width 0, as the context's strokeWidth starts: the thinnest line the device can draw.
	 */
	public static final Stroke STROKE_SOLID_THIN = new BasicStroke(0);

}
