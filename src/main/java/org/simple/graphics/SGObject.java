package org.simple.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * A shape that a {@link GraphicsProgram} draws: its position, color, fill, stroke and rotation.
 */
public abstract class SGObject implements Serializable {

    private static final long serialVersionUID = -2519504861367218349L;

    protected int x;
    protected int y;
    protected Color color;
    protected boolean filled;
    protected Stroke stroke;
    /**
     * The rotation in radians, for the shapes that draw with it.
     */
    protected double theta;

    /**
     * Takes the stroke set in the graphics context.
     */
    protected SGObject(int x, int y, Color color, boolean filled) {
        this(x, y, color, filled, SGGraphicsContext.stroke);
    }

    protected SGObject(int x, int y, Color color, boolean filled, Stroke stroke) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.filled = filled;
        this.stroke = stroke;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Moves the shape by an offset.
     */
    public void shift(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public void setTheta(double theta) {
        this.theta = theta;
    }

    abstract void paint(Graphics g);

}
