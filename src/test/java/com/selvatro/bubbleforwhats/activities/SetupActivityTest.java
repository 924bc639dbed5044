/*
 * Walks SetupActivity through each setup state: the welcome, the overlay permission step, the
 * notification access step, the all-done state that hands over to MenuActivity, and the shorter
 * path below Android 6.0. Overlay permission is faked through ShadowSettings, and notification
 * access through the ActivityManager's list of running services. Returning from a settings screen
 * is simulated by a pause and resume. Tests that lower Build.VERSION.SDK_INT rely on restoreSdk to
 * put it back. After each launch or return, the looper runs for five seconds so the chained fades
 * end and every view is fully shown.
 */
package com.selvatro.bubbleforwhats.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.selvatro.bubbleforwhats.R;
import com.selvatro.bubbleforwhats.common.NotificationListener;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Captured when the test instance is built, before any test changes it, so restoreSdk has the
     * real value.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private ActivityController<SetupActivity> controller;

    @After
    public void restoreSdk() {
        // SDK_INT is static, so without this a lowered value would carry into the tests that
        // follow.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private SetupActivity launch() {
        // Kept so returnToApp can pause and resume this same activity instance.
        controller = Robolectric.buildActivity(SetupActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Back from a settings screen. */
    private SetupActivity returnToApp() {
        // Pause then resume stands for coming back from a settings screen; the step tests rely on
        // resume to notice a newly granted permission.
        controller.pause().resume();
        settle();
        return controller.get();
    }

    private static void settle() {
        // The resume fades run one after another at 500 ms each after the title's, so five seconds
        // covers the whole chain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void grantNotificationAccess() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // Only the component is filled in; the tests treat a running NotificationListener as
        // granted notification access.
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), NotificationListener.class);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(info));
    }

    private static void assertTexts(SetupActivity activity, int step, int instructions, int extra) {
        assertEquals(activity.getString(step), activity.stepText.getText().toString());
        assertEquals(activity.getString(instructions), activity.instructionsText.getText().toString());
        assertEquals(activity.getString(extra), activity.extraInstructionsText.getText().toString());
        for (View view : new View[]{activity.stepText, activity.instructionsText, activity.extraInstructionsText, activity.whyButton, activity.okButton}) {
            // Zero tolerance: each view must have finished fading to full alpha, not be partway
            // there.
            assertEquals(1f, view.getAlpha(), 0f);
        }
    }

    private static Intent nextStarted(SetupActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheWelcomeAndWhyDoesNothing() {
        SetupActivity activity = launch();
        assertEquals(activity.getString(R.string.welcome), activity.stepText.getText().toString());
        assertEquals(activity.getString(R.string.weNeedToMake2SimpleChanges), activity.instructionsText.getText().toString());
        assertEquals(1f, activity.whyButton.getAlpha(), 0f);

        activity.whyButton.performClick();
        // On the welcome screen Why is visible, but clicking it opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void okLeadsFromTheWelcomeToTheOverlayPermissionScreen() {
        SetupActivity activity = launch();
        activity.okButton.performClick();
        settle();
        // The first OK moves from the welcome to step 1 without leaving the app.
        assertTexts(activity, R.string.step1, R.string.weNeedToStartPuttingChatHeadsOverTheWhatsAppWindow, R.string.confirmTheOptionAfterClickingOKThenReturnToTheApp);

        activity.okButton.performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The second OK opens the overlay permission screen for this app's own package URI.
        assertEquals("package:com.selvatro.bubbleforwhats", intent.getDataString());
    }

    @Test
    public void withOverlaysAllowedOkOpensTheNotificationListenerSettings() {
        launch().okButton.performClick();
        settle();
        // Granting overlays while away and then returning is what moves the screen to step 2.
        ShadowSettings.setCanDrawOverlays(true);
        SetupActivity activity = returnToApp();
        assertTexts(activity, R.string.step2, R.string.weNeedToKnowWhenYouReceiveNotificationsFormWhatsApp, R.string.tickThisAppAfterClickingOKThenReturnToTheApp);

        activity.okButton.performClick();
        // The notification listener settings are opened by their action string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted(activity).getAction());
    }

    @Test
    public void allDoneOpensTheMenuNowAndOnLaterLaunches() {
        ShadowSettings.setCanDrawOverlays(true);
        grantNotificationAccess();
        SetupActivity activity = launch();
        // With both permissions already granted, the very first launch shows all done.
        assertEquals(activity.getString(R.string.allDoneYouNowHaveChatBubblesForWhatsApp), activity.instructionsText.getText().toString());

        activity.okButton.performClick();
        // OK records hasOpenedMenu in the shared preferences, opens the menu and finishes setup.
        assertTrue(activity.getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("hasOpenedMenu", false));
        assertEquals(MenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A later launch finds the flag and goes straight to the menu, finishing itself.
        SetupActivity later = launch();
        assertEquals(MenuActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void whyExplainsEachStepAndOkKeepsTheStep() {
        SetupActivity activity = launch();
        activity.okButton.performClick();
        settle();
        // Why is checked on step 1, then on step 2 once overlays are granted.
        assertWhyDialog(activity, R.string.drawAlert, R.string.step1);

        ShadowSettings.setCanDrawOverlays(true);
        assertWhyDialog(returnToApp(), R.string.notificationsAlert, R.string.step2);
    }

    private static void assertWhyDialog(SetupActivity activity, int message, int step) {
        activity.whyButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each step shows its own explanation in the alert.
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // OK only closes the dialog; the step on screen stays the same.
        assertEquals(activity.getString(step), activity.stepText.getText().toString());
    }

    @Test
    public void beforeMarshmallowOnlyNotificationAccessIsAsked() {
        // SDK 22 is below Marshmallow's 23, so the overlay step is skipped and the wording speaks
        // of a single change.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        SetupActivity activity = launch();
        assertEquals(activity.getString(R.string.weNeedToMakeASimpleChange), activity.instructionsText.getText().toString());
        activity.okButton.performClick();
        settle();
        // The single step is titled justOneThing but shows the same notification texts as step 2.
        assertTexts(activity, R.string.justOneThing, R.string.weNeedToKnowWhenYouReceiveNotificationsFormWhatsApp, R.string.tickThisAppAfterClickingOKThenReturnToTheApp);

        // At SDK 19 with access already granted, a fresh launch goes straight to all done.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        grantNotificationAccess();
        activity = launch();
        assertEquals(activity.getString(R.string.allDoneYouNowHaveChatBubblesForWhatsApp), activity.instructionsText.getText().toString());
        // The next started service must be NotificationListener, started by setup itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationListener.class.getName(), service.getComponent().getClassName());
    }
}
