/*
 * Button event for drags that also records where the drag began and returns its source button as a
 * drag button. One constructor builds from raw mouse fields and the other wraps an existing
 * MouseEvent; both take the start point.
 */
package org.simple.graphics;

import java.awt.Component;
import java.awt.event.MouseEvent;

public class SGDragEvent extends SGButtonEvent {

    private static final long serialVersionUID = -1339287218398682355L;

    /**
     * Kept apart from the event's current position, so handlers can get total displacement as
     * current minus start: start 10, current 25 gives 15.
     */
    private int startX;
    private int startY;

    public SGDragEvent(Component source, int id, long when, int modifiers, int x, int y, int xAbs, int yAbs, int clickCount, boolean popupTrigger, int mouseButton, SGDragButton button, int startX, int startY) {
        super(source, id, when, modifiers, x, y, xAbs, yAbs, clickCount, popupTrigger, mouseButton, button);
        this.startX = startX;
        this.startY = startY;
    }

    public SGDragEvent(MouseEvent e, SGDragButton button, int startX, int startY) {
        super(e, button);
        this.startX = startX;
        this.startY = startY;
    }

    public SGDragButton getSourceButton() {
        return (SGDragButton) super.getSourceButton();
    }

    public int getStartX() {
        return this.startX;
    }

    public int getStartY() {
        return this.startY;
    }

}
