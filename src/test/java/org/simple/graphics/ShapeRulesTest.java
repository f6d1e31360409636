/*
 * Checks rules of shape construction, stroke defaults and the frame-rate setting, and shows no
 * window.
 */
package org.simple.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.BasicStroke;
import java.awt.Color;

import org.junit.jupiter.api.Test;

class ShapeRulesTest {

    @Test
    void negativeSizesExtendLeftAndUpAndRadiiAreMagnitudes() {
        // A negative width or height moves the corner by that amount and keeps the magnitude. Here
        // x 10 with width −4 gives x 6 and width 4.
        SGRect rect = new SGRect(10, 20, -4, -6, Color.BLACK, true);
        assertEquals(6, rect.getX());
        assertEquals(14, rect.getY());
        assertEquals(4, rect.getWidth());
        assertEquals(6, rect.getHeight());
        // Width −3 moves the left edge from 6 to 3. The positive height leaves y at 14.
        rect.setWidth(-3);
        rect.setHeight(5);
        assertEquals(3, rect.getX());
        assertEquals(3, rect.getWidth());
        assertEquals(14, rect.getY());
        assertEquals(5, rect.getHeight());

        SGEllipse ellipse = new SGEllipse(0, 0, -5, 7, Color.BLACK, false);
        assertEquals(5, ellipse.getXRadius());
        ellipse.setYRadius(-9);
        assertEquals(9, ellipse.getYRadius());
    }

    @Test
    void arcAnglesAreTruncatedToWholeDegrees() {
        // 1 radian is about 57.3 degrees, truncated to 57. π gives 180.
        SGArc arc = new SGArc(0, 0, 10, 10, 1, Math.PI, Color.BLACK, false);
        assertEquals(57, arc.startAngle);
        assertEquals(180, arc.arcAngle);
    }

    @Test
    void shiftingALineMovesBothEnds() {
        SGLine line = new SGLine(1, 2, 3, 4, Color.BLACK);
        line.shift(10, 20);
        assertEquals(11, line.getX());
        assertEquals(22, line.getY());
        assertEquals(13, line.x2);
        assertEquals(24, line.y2);
    }

    @Test
    void shapesBuiltWithoutAStrokeTakeTheContextStroke() {
        assertEquals(SGConstants.STROKE_SOLID_THIN, new SGRect(0, 0, 1, 1, Color.BLACK, false).stroke);
        // The stroke width lives in the static graphics context, so it applies to every shape
        // built later in this JVM.
        GraphicsProgram.setStrokeWidth(3);
        assertEquals(new BasicStroke(3), new SGEllipse(0, 0, 1, 1, Color.BLACK, false).stroke);
        assertEquals(new BasicStroke(5), new SGLine(0, 0, 1, 1, Color.BLACK, 5).stroke);
    }

    @Test
    void aNegativeFrameRateFallsBackToTheDefault() {
        // A thread that is never started, so its rate can be checked without rendering.
        SGRenderThread thread = new SGRenderThread(null);
        thread.setFPS(SGRenderThread.MAX_FPS);
        assertEquals(0, thread.getFPS());
        thread.setFPS(-1);
        assertEquals(SGRenderThread.DEFAULT_FPS, thread.getFPS());
    }

}
