package app.player;

import android.view.Display;

public final class DisplayModeFormatter extends w5.h_2 implements v5.l_2 {
    public static final DisplayModeFormatter INSTANCE = new DisplayModeFormatter(1);

    public DisplayModeFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object c(Object value) {
        Display.Mode mode = (Display.Mode) value;
        StringBuilder sb = new StringBuilder("id=");
        sb.append(mode.getModeId());
        sb.append(' ');
        sb.append(mode.getPhysicalWidth());
        sb.append('x');
        sb.append(mode.getPhysicalHeight());
        sb.append('@');
        // The refresh rate is a float, so it always prints with a decimal part.
        sb.append(mode.getRefreshRate());
        return sb.toString();
    }
}
