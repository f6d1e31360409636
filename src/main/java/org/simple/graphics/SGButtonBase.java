/*
 * Button base backed by a rectangle, which serves as the hit-test area and is drawn only between
 * onAdd and onRemove.
 */
package org.simple.graphics;

import java.util.List;

public abstract class SGButtonBase implements SGButton {

    protected SGRect background;
    protected boolean show;

    protected SGButtonBase(SGRect background) {
        this.background = background;
        // Starts hidden, so addShapesTo contributes nothing until onAdd runs.
        show = false;
    }

    @Override
    public boolean includes(int x, int y) {
        // Edges are inclusive: a rectangle at x=0 with width 10 accepts x from 0 through 10, which
        // is 11 columns.
        if(x >= background.getX() && y >= background.getY() && x <= background.getX() + background.getWidth() && y <= background.getY() + background.getHeight())
            return true;
        return false;
    }

    public SGRect getBackground() {
        return background;
    }

    @Override
    public void onAdd() {
        show = true;
    }

    @Override
    public void onRemove() {
        show = false;
    }

    public void addShapesTo(List<SGObject> shapes) {
        if(this.show)
            shapes.add(background);
    }

}
