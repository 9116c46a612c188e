/*
 * Runnable that acts on the activity according to mode: 0 passes the payload to the page's bridge
 * resolver, and any other value applies the payload as an orientation mode.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeCallbackRunnable implements Runnable {
    public final int mode;
    public final MainWebActivity owner;
    public final String payload;

    public BridgeCallbackRunnable(int mode, MainWebActivity owner, String payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                Intrinsics.checkNotNullParameter(this.payload, "$payload");
                // The payload is inserted as a raw script expression, e.g. {"ok":true}, so it must
                // be valid JavaScript. The && guard skips the call when the page has not defined
                // the resolver.
                this.owner.evaluateScript("window.__androidApiBridgeResolve && window.__androidApiBridgeResolve(" + this.payload + ");", null);
                break;
            default:
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.setOrientationMode(this.payload);
                break;
        }
    }
}
