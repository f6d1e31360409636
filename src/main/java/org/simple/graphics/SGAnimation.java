/*
 * Contract for animations notified on add and removal, contributing shapes to frames.
 */
package org.simple.graphics;

import java.util.List;

public interface SGAnimation {
    void onAdd();
    void onRemove();
    void addShapesTo(List<SGObject> shapes);
}
