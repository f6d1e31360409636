/*
 * Arc shape painted within the inherited ellipse bounds, storing its start and sweep angles in
 * whole degrees for the AWT arc calls.
 */
package org.simple.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class SGArc extends SGEllipse {

    private static final long serialVersionUID = 6618823964823205471L;

    protected int startAngle;
    protected int arcAngle;

    public SGArc(int x, int y, int xRadius, int yRadius, double startAngle, double arcAngle, Color color, boolean isFilled) {
        super(x, y, xRadius, yRadius, color, isFilled);
        // Angles arrive in radians and are truncated to int degrees: pi/2 gives 90, while 0.5
        // radians (about 28.6 degrees) gives 28.
        this.startAngle = (int) Math.toDegrees(startAngle);
        this.arcAngle = (int) Math.toDegrees(arcAngle);
    }

    @Override
    void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(color);
        g2.setStroke(stroke);
        if(filled) {
            // The bounding box is the centre plus or minus each radius; unlike the ellipse paint,
            // no rotation by theta is applied.
            g2.fillArc(x - xRadius, y - yRadius, xRadius*2, yRadius*2, startAngle, arcAngle);
        } else {
            g2.drawArc(x - xRadius, y - yRadius, xRadius*2, yRadius*2, startAngle, arcAngle);
        }
    }

}
