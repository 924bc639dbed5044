/*
 * Guides the user through granting overlay permission on Android M and later and enabling the
 * notification listener, then opens MenuActivity. setupStep decides what the OK and why buttons
 * do: 1 is welcome, 2 overlay, 3 notification access and 4 done. onCreate picks a starting step.
 * Each time the screen returns from a settings page, onResume re-checks both grants, rewrites the
 * texts for the first missing one, and fades everything in from zero alpha. skipOnResume keeps
 * that re-check from replacing the welcome screen.
 */
package com.selvatro.bubbleforwhats.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvatro.bubbleforwhats.R;
import com.selvatro.bubbleforwhats.common.NotificationListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SetupActivity extends Activity {

    /**
     * These views are looked up once in onCreate and shared with the fade-in listeners, which
     * reach them through their parent chains.
     */
    TextView stepText;
    TextView instructionsText;
    TextView extraInstructionsText;
    Button whyButton;
    Button okButton;

    //step defaults to the welcome step
    byte setupStep = 1;

    /**
     * When true, onResume skips the permission checks and only fades in the texts already set.
     * onCreate sets it while setup still has work to do, and leaving the welcome step clears it.
     */
    boolean skipOnResume = false;

    /**
     * Set in onCreate, so logEvent can only be used after that.
     */
    private FirebaseAnalytics analytics;

    /**
     * Logs a SELECT_CONTENT event that carries the same label as both item name and content type.
     */
    private void logEvent(String contentName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, contentName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentName);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        analytics = FirebaseAnalytics.getInstance(this);

        stepText = (TextView) findViewById(R.id.step);
        instructionsText = (TextView) findViewById(R.id.instructions);
        extraInstructionsText = (TextView) findViewById(R.id.extraInstructionsTextView);

        whyButton = (Button) findViewById(R.id.whyButton);
        okButton = (Button) findViewById(R.id.okButton);

        //check if the user has already granted the needed permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Either grant alone jumps to step 4 with checks on, and onResume then corrects the
            // step. With only the overlay granted, it finds no running listener and moves to step
            // 3; with only the listener running, it moves to step 2.
            if (Settings.canDrawOverlays(getApplicationContext()) || isNotificationListenerRunning()) {
                skipOnResume = false;
                setupStep = 4;
            } else {
                //if user hasn't already opened the app before
                if (!getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("hasOpenedMenu", false)) {
                    //store the current app version
                    try {
                        // On a launch before the menu was ever opened, the installed version code
                        // is saved as lastAppVersion; a NameNotFoundException just skips the save.
                        int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).edit().putInt("lastAppVersion", versionCode).apply();
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                }

                // Keeps the welcome texts on the first onResume instead of replacing them with a
                // permission step.
                skipOnResume = true;
            }
        } else {
            // Below M no overlay permission is requested, so only the notification listener
            // decides whether the welcome is skipped.
            if (isNotificationListenerRunning()) {
                skipOnResume = false;
                setupStep = 4;
            } else {
                //if user hasn't already opened the app before
                if (!getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("hasOpenedMenu", false)) {
                    //store the current app version
                    try {
                        int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).edit().putInt("lastAppVersion", versionCode).apply();
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                }

                skipOnResume = true;
            }
        }

        // These welcome texts stay only while skipOnResume is true. Otherwise onResume replaces
        // them, or leaves for the menu, before anything becomes visible.
        stepText.setText(R.string.welcome);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // M and later need overlay and notification access; older versions need notification
            // access only.
            instructionsText.setText(R.string.weNeedToMake2SimpleChanges);
        } else {
            instructionsText.setText(R.string.weNeedToMakeASimpleChange);
        }

        // Empty texts keep the extra line and the why button blank on the welcome screen.
        extraInstructionsText.setText("");
        whyButton.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

        //hide everything before fading in
        stepText.setAlpha(0);
        // Everything starts invisible so the animation chain started at the end of this method can
        // fade it in.
        instructionsText.setAlpha(0);
        extraInstructionsText.setAlpha(0);
        whyButton.setAlpha(0);
        okButton.setAlpha(0);

        // The checks run in order and the first missing permission picks the step. Returning from
        // settings with only the overlay granted therefore lands on the notification step.
        if (!skipOnResume) {
            //check if we can pass the first step
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    stepText.setText(R.string.step1);
                    instructionsText.setText(R.string.weNeedToStartPuttingChatHeadsOverTheWhatsAppWindow);
                    extraInstructionsText.setText(R.string.confirmTheOptionAfterClickingOKThenReturnToTheApp);
                    whyButton.setText(R.string.why);

                    setupStep = 2;
                } else if (!isNotificationListenerRunning()) {
                    logEvent("returned_from_draw");

                    stepText.setText(R.string.step2);
                    instructionsText.setText(R.string.weNeedToKnowWhenYouReceiveNotificationsFormWhatsApp);
                    extraInstructionsText.setText(R.string.tickThisAppAfterClickingOKThenReturnToTheApp);
                    whyButton.setText(R.string.why);

                    setupStep = 3;
                } else if (Settings.canDrawOverlays(getApplicationContext()) && isNotificationListenerRunning()) {
                    //skip the final step if the menu has been opened before
                    if (getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("hasOpenedMenu", false)) {
                        startActivity(new Intent(this, MenuActivity.class));
                        finish();
                    } else {
                        // On the first completion the done screen is shown, and its OK button
                        // records hasOpenedMenu.
                        logEvent("returned_from_notifications");

                        stepText.setText("");
                        instructionsText.setText(R.string.allDoneYouNowHaveChatBubblesForWhatsApp);
                        extraInstructionsText.setText("Thank you for using Bubbles for Whatsapp!");
                        whyButton.setText("");

                        setupStep = 4;
                    }
                }
            } else {
                // Below M, notification access is the only check, so its step is titled just one
                // thing rather than step 2.
                if (!isNotificationListenerRunning()) {
                    stepText.setText(R.string.justOneThing);
                    instructionsText.setText(R.string.weNeedToKnowWhenYouReceiveNotificationsFormWhatsApp);
                    extraInstructionsText.setText(R.string.tickThisAppAfterClickingOKThenReturnToTheApp);
                    whyButton.setText(R.string.why);

                    setupStep = 3;
                } else if (getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).getBoolean("hasOpenedMenu", false)) {
                    //skip the final step if the menu has been opened before
                    startActivity(new Intent(this, MenuActivity.class));
                    finish();
                } else {
                    logEvent("returned_from_notifications");

                    stepText.setText("");
                    instructionsText.setText(R.string.allDoneYouNowHaveChatBubblesForWhatsApp);
                    extraInstructionsText.setText("Thank you for using Bubbles for Whatsapp!");
                    whyButton.setText("");

                    setupStep = 4;

                    // Only on KitKat exactly is the listener service also started directly at this
                    // point.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        startService(new Intent(this, NotificationListener.class));
                    }
                }
            }
        }

        //fade in
        stepText.animate().alpha(1).setDuration(500).setListener(new ResumeStepFadeInListener(this)).withLayer();
    }

    /**
     * Scans the running services for NotificationListener's class name and returns true on the
     * first match, or false if the list has none. Since Android 8 the list holds only the caller's
     * own services, which is enough because the listener is part of this app. The check sees a
     * running service, not a setting, so a granted listener that is not yet running counts as
     * missing.
     */
    private boolean isNotificationListenerRunning() {
        for (ActivityManager.RunningServiceInfo service : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationListener.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the OK button's action from setupStep; a value outside 1 to 4 does nothing.
     */
    public void onOkButtonClick(View view) {
        switch (setupStep) {
            // On the welcome step, the extra line and why button hide at once while the title and
            // instructions fade out. The end of the instructions fade starts the matching step's
            // text chain.
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    logEvent("clicked_ok_welcome_is_m");

                    extraInstructionsText.setAlpha(0);
                    whyButton.setAlpha(0);

                    stepText.animate().alpha(0).setDuration(250);
                    instructionsText.animate().alpha(0).setDuration(250).setListener(new FirstStepTextListener(this));

                    // Clearing skipOnResume lets the next onResume, after the user returns from
                    // settings, re-check the permissions.
                    skipOnResume = false;
                    setupStep = 2;
                } else {
                    logEvent("clicked_ok_welcome_is_not_m");

                    extraInstructionsText.setAlpha(0);
                    whyButton.setAlpha(0);

                    stepText.animate().alpha(0).setDuration(250);
                    instructionsText.animate().alpha(0).setDuration(250).setListener(new SecondStepTextListener(this));

                    skipOnResume = false;
                    setupStep = 3;
                }
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    logEvent("clicked_ok_draw");

                    // Opens the overlay settings for this package. setupStep changes only later,
                    // when onResume sees the grant.
                    Intent grantOverlayPermission = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    grantOverlayPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    grantOverlayPermission.setData(Uri.parse("package:com.selvatro.bubbleforwhats"));
                    startActivity(grantOverlayPermission);
                    break;
                }
                //falls through to the notification step
            case 3:
                logEvent("clicked_ok_notifications");

                // Opens notification listener settings through the raw action string. On return,
                // onResume checks whether the listener is running.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            case 4:
                logEvent("clicked_ok_finish_setup");

                // Recording hasOpenedMenu lets later visits skip the completion screen, and stops
                // onCreate from saving lastAppVersion again.
                getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE).edit().putBoolean("hasOpenedMenu", true).apply();
                startActivity(new Intent(this, MenuActivity.class));
                finish();
                break;
        }
    }

    /**
     * Explanations exist only for steps 2 and 3. At steps 1 and 4 the why button has no text, and
     * a click does nothing.
     */
    public void onWhyButtonClicked(View view) {
        switch (setupStep) {
            case 2:
                logEvent("clicked_why_draw");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.drawAlert));
                builder.setPositiveButton("OK", new DrawDialogDismissListener(this));
                builder.show();
                break;
            case 3:
                logEvent("clicked_why_notifications");

                AlertDialog.Builder nbuilder = new AlertDialog.Builder(this);
                nbuilder.setMessage(getString(R.string.notificationsAlert));
                nbuilder.setPositiveButton("OK", new NotificationDialogDismissListener(this));
                nbuilder.show();
                break;
        }
    }
}
