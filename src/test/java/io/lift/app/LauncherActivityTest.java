/*
 * Tests which activity LauncherActivity starts. An override string stored in the
 * lift_ui_mode_prefs preferences wins; otherwise the UiModeManager mode type chooses the TV or the
 * mobile activity. started() builds a fresh launcher each time, so each case sees the preferences
 * and mode type left by the steps before it.
 */
package io.lift.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void theOverrideWinsElseATelevisionGetsTheTvFaceAndAPhoneTheMobileOne() {
        Context context = RuntimeEnvironment.getApplication();
        // With no override and the default mode type, the mobile activity starts.
        assertEquals("io.lift.app.mobile.MobileMainActivity", started());

        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        assertEquals("io.lift.app.tv.TvMainActivity", started());

        // The override "mobile" beats the television mode type still set from the step above.
        context.getSharedPreferences("lift_ui_mode_prefs", 0).edit().putString("ui_mode_override", "mobile").apply();
        assertEquals("io.lift.app.mobile.MobileMainActivity", started());

        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        // The stored value is matched after trimming and ignoring case, so " TV " selects the TV
        // activity on a normal device.
        context.getSharedPreferences("lift_ui_mode_prefs", 0).edit().putString("ui_mode_override", " TV ").apply();
        assertEquals("io.lift.app.tv.TvMainActivity", started());

        // An unknown stored value is ignored.
        context.getSharedPreferences("lift_ui_mode_prefs", 0).edit().putString("ui_mode_override", "desktop").apply();
        assertEquals("io.lift.app.mobile.MobileMainActivity", started());
    }

    private static String started() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher finishes itself after starting the chosen activity, whose class name is
        // returned.
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }
}
