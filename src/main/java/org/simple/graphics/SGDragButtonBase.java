/*
 * Drag-button base with empty press, release and click handlers, where dragging shifts the
 * background rectangle by the given offsets.
 */
package org.simple.graphics;

public abstract class SGDragButtonBase extends SGButtonBase implements SGDragButton {

    protected SGDragButtonBase(SGRect background) {
        super(background);
    }

    public void onMousePress(SGButtonEvent e) {}

    public void onMouseRelease(SGButtonEvent e) {}

    public void onClick(SGButtonEvent e) {}

    public void drag(int dx, int dy) {
        this.background.shift(dx, dy);
    }

}
