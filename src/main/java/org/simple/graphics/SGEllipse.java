/*
 * Ellipse centred on the inherited x and y with non-negative radii; painting rotates the graphics
 * by theta about the centre, draws the oval, then rotates back.
 */
package org.simple.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class SGEllipse extends SGObject {

    private static final long serialVersionUID = 8785661115473440405L;

    protected int xRadius;
    protected int yRadius;

    public SGEllipse(int x, int y, int xRadius, int yRadius, Color color, boolean isFilled) {
        super(x, y, color, isFilled);
        // Negative radii are stored as their magnitude, so -5 becomes 5 and the box width is 10.
        this.xRadius = Math.abs(xRadius);
        this.yRadius = Math.abs(yRadius);
    }

    public void setXRadius(int xRadius) {
        this.xRadius = Math.abs(xRadius);
    }

    public int getXRadius() {
        return this.xRadius;
    }

    public void setYRadius(int yRadius) {
        this.yRadius = Math.abs(yRadius);
    }

    public int getYRadius() {
        return this.yRadius;
    }

    @Override
    void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(color);
        g2.setStroke(stroke);

        g2.rotate(theta, x, y);
        if(filled) {
            g2.fillOval(x - xRadius, y - yRadius, 2*xRadius, 2*yRadius);
        } else {
            g2.drawOval(x - xRadius, y - yRadius, 2*xRadius, 2*yRadius);
        }
        // Undoing the rotation leaves the shared Graphics unrotated for later shapes, which would
        // otherwise be tilted by theta.
        g2.rotate(-theta, x, y);
    }

}
