// Replacement for the rate prompt library: counts launches and days since the first launch and
// asks for a store rating once its rules are met.
package r4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import vpn.free.unlimited.freevpn.proxy.bblite.R;

public class a_2 {
    private static final String PREFS = "rate_prompt";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMIND_TIME = "remind_time";
    private static final String KEY_NEVER_ASK = "never_ask";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The rules set by the last n(...) chain; m(Activity) reads them. */
    private static a_2 instance;

    private final SharedPreferences prefs;
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindDays = 1;
    private boolean showLater = true;
    private boolean debug = false;

    private a_2(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A new instance with the default rules, kept for m(Activity). */
    public static a_2 n(Context context) {
        instance = new a_2(context.getApplicationContext());
        return instance;
    }

    /** Days since the first launch before asking. */
    public a_2 g(int days) {
        installDays = days;
        return this;
    }

    /** Launches before asking. */
    public a_2 h(int times) {
        launchTimes = times;
        return this;
    }

    /** Days to wait after Later. */
    public a_2 i(int days) {
        remindDays = days;
        return this;
    }

    /** Shows the Later button. */
    public a_2 j(boolean show) {
        showLater = show;
        return this;
    }

    /** Asks on every call, whatever the rules. */
    public a_2 f(boolean isDebug) {
        debug = isDebug;
        return this;
    }

    /** Counts this launch; the first one sets the install time. */
    public void e() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_TIME)) {
            editor.putLong(KEY_INSTALL_TIME, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /** Shows the rate dialog if the rules of the last n(...) chain are met. */
    public static void m(Activity activity) {
        a_2 rate = instance != null ? instance : n(activity);
        if (rate.debug || rate.isDue()) {
            rate.show(activity);
        }
    }

    private boolean isDue() {
        long now = System.currentTimeMillis();
        return !prefs.getBoolean(KEY_NEVER_ASK, false)
            && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
            && now - prefs.getLong(KEY_INSTALL_TIME, now) >= installDays * DAY
            && now - prefs.getLong(KEY_REMIND_TIME, 0) >= remindDays * DAY;
    }

    private void show(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle(R.string.rate_dialog_title)
            .setMessage(R.string.rate_dialog_message)
            .setPositiveButton(R.string.rate_dialog_ok, (dialog, which) -> {
                neverAsk();
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
            })
            .setNegativeButton(R.string.rate_dialog_no, (dialog, which) -> neverAsk());
        if (showLater) {
            builder.setNeutralButton(R.string.rate_dialog_later, (dialog, which) ->
                prefs.edit().putLong(KEY_REMIND_TIME, System.currentTimeMillis()).apply());
        }
        builder.show();
    }

    private void neverAsk() {
        prefs.edit().putBoolean(KEY_NEVER_ASK, true).apply();
    }
}
