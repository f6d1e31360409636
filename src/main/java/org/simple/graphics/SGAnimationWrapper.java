/*
 * Binds an animation to the list that holds it: construction fires the animation's add hook, and
 * remove fires its remove hook and then drops this wrapper from that list.
 */
package org.simple.graphics;

import java.util.List;

class SGAnimationWrapper {
    SGAnimation animation;
    private List<SGAnimationWrapper> container;

    SGAnimationWrapper(SGAnimation animation, List<SGAnimationWrapper> container) {
        this.animation = animation;
        animation.onAdd();
        this.container = container;
    }

    public void addShapesTo(List<SGObject> frame) {
        animation.addShapesTo(frame);
    }

    public void remove() {
        animation.onRemove();
        container.remove(this);
    }

}
