/*
 * Button that can be moved and receives drag start, drag and end callbacks.
 */
package org.simple.graphics;

public interface SGDragButton extends SGButton {
    void drag(int dx, int dy);
    void onDrag(SGDragEvent e);
    void onDragStart(SGDragEvent e);
    void onDragEnd(SGDragEvent e);
}
