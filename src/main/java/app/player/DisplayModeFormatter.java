/*
 * Formats a Display.Mode as a short log string through one shared Function1 instance.
 */
package app.player;

import android.view.Display;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DisplayModeFormatter extends Lambda implements Function1 {
    public static final DisplayModeFormatter INSTANCE = new DisplayModeFormatter(1);

    public DisplayModeFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        Display.Mode mode = (Display.Mode) value;
        StringBuilder sb = new StringBuilder("id=");
        sb.append(mode.getModeId());
        sb.append(' ');
        sb.append(mode.getPhysicalWidth());
        sb.append('x');
        sb.append(mode.getPhysicalHeight());
        sb.append('@');
        sb.append(mode.getRefreshRate());
        return sb.toString();
    }
}
