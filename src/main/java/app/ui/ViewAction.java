package app.ui;

import android.view.View;

/**
 * Merged view Runnable; kind 4 (the only one used) gives the view focus.
 */
public final class ViewAction implements Runnable {
    public final int kind;
    public final View view;

    public ViewAction(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * kind is never read. Every instance requests focus on its view, whatever kind holds.
     */
    @Override
    public final void run() {
        this.view.requestFocus();
    }
}
