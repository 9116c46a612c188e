package io.lift.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.update.MainWebActivity;
import app.update.UiMode;
import io.lift.app.mobile.MobileMainActivity;
import io.lift.app.tv.TvMainActivity;

/**
 * Picks the face: the stored override ("tv" or "mobile") wins, else TV on a television; starts it
 * and finishes.
 */
public final class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiMode override = UiMode.fromValue(getSharedPreferences("lift_ui_mode_prefs", MODE_PRIVATE).getString("ui_mode_override", null));
        // A stored override wins even on a television; the device type is asked only when there is
        // none or it is unknown.
        boolean tv = override != null ? override == UiMode.TV : MainWebActivity.isTelevision(this);
        startActivity(new Intent(this, tv ? TvMainActivity.class : MobileMainActivity.class));
        // Finishing at once keeps this activity out of the back stack, so back from the chosen
        // face does not return here.
        finish();
    }
}
