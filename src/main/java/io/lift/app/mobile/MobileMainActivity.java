package io.lift.app.mobile;

import app.update.MainWebActivity;

/**
 * Mobile entry activity; all of its behaviour comes from MainWebActivity.
 */
public final class MobileMainActivity extends MainWebActivity {
}
