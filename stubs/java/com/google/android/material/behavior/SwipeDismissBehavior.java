// Stand-in for com.google.android.material.behavior.SwipeDismissBehavior (package-private fields read directly): the swipe settings and canSwipeDismissView.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public float alphaStartSwipeDistance;
    /**
     * Both distances start at 0 here; the real class starts this one at 0.5.
     */
    public float alphaEndSwipeDistance;
    public int swipeDirection;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
