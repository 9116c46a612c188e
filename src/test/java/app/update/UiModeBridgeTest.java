/*
 * Tests that the orientation the page picks through AndroidUiModeBridge becomes the activity's
 * requested orientation on the mobile face. On the TV face the page's choices are ignored and the
 * orientation stays fixed.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lift.app.Shell;

/** AndroidUiModeBridge called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class UiModeBridgeTest {
    @Test
    public void thePageSetsTheMobileFacesOrientation() throws Exception {
        Shell.server();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        UiModeBridge bridge = bridge(activity);
        assertEquals("default", bridge.getMode());
        assertEquals(1, activity.getRequestedOrientation());
        // Surrounding spaces and case are dropped, so " Landscape " counts as landscape.
        bridge.setMode(" Landscape ");
        assertEquals("landscape", bridge.getMode());
        assertEquals(6, activity.getRequestedOrientation());
        bridge.enableAuto();
        assertEquals("auto", bridge.getMode());
        assertEquals(4, activity.getRequestedOrientation());
        bridge.setMode("portrait");
        assertEquals(1, activity.getRequestedOrientation());
        // An unknown mode leaves the requested orientation at the same portrait value.
        bridge.setMode("sideways");
        assertEquals(1, activity.getRequestedOrientation());
        bridge.resetDefault();
        assertEquals("default", bridge.getMode());
        assertEquals(1, activity.getRequestedOrientation());
    }

    @Test
    public void theTvFaceKeepsItsLandscape() throws Exception {
        Shell.server();
        // Saving the tv override before launch gives the TV face, where neither portrait nor auto
        // takes effect.
        RuntimeEnvironment.getApplication().getSharedPreferences("lift_ui_mode_prefs", 0).edit().putString("ui_mode_override", "tv").apply();
        MainWebActivity activity = (MainWebActivity) Shell.launch();
        UiModeBridge bridge = bridge(activity);
        bridge.setMode("portrait");
        bridge.enableAuto();
        assertEquals("default", bridge.getMode());
        assertEquals(6, activity.getRequestedOrientation());
    }

    private static UiModeBridge bridge(MainWebActivity activity) {
        return (UiModeBridge) shadowOf(activity.webView).getJavascriptInterface("AndroidUiModeBridge");
    }
}
