/*
 * Tests NotificationListener under Robolectric by feeding it posted and removed notifications and
 * checking the bubble views it adds to its window manager. The post helper builds each
 * notification with a content intent tagged by a chat name, and the bubbles helper reads back the
 * views still attached. Together they cover saved bubble settings, reposting the same id, removal,
 * tapping a bubble, and notifications from other packages.
 */
package com.selvatro.bubbleforwhats.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object for each test, so each test starts with its own service.
     */
    private NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();

    private StatusBarNotification post(String packageName, int id, String title) {
        // The "chat" extra carries the title, so a later check can tell which chat a tap opened.
        Intent chat = new Intent(Intent.ACTION_VIEW).setPackage(packageName).putExtra("chat", title);
        Notification notification = new Notification.Builder(app, "messages").setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(app, id, chat, PendingIntent.FLAG_IMMUTABLE)).build();
        // The id given here is what separates a repost (same id) from a second chat (new id).
        StatusBarNotification sbn = new StatusBarNotification(packageName, packageName, id, null, 0, 0, 0, notification, Process.myUserHandle(), 0);
        service.onNotificationPosted(sbn);
        return sbn;
    }

    private List<View> bubbles() {
        // The shadow lists only views that are still added to the window manager, so removed
        // bubbles drop out.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
    }

    @Test
    public void aWhatsAppNotificationShowsABubbleWithTheSavedSettings() {
        int color = app.getColor(com.selvatro.bubbleforwhats.R.color.chatColor4);
        app.getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putInt("bubbleSize", 4).putFloat("bubbleOffset", 0.3f).putInt("chatColor", color).commit();
        // The service is rebuilt after the commit so that create runs with the saved settings; the
        // field's service was created before they were written.
        service = Robolectric.buildService(NotificationListener.class).create().get();

        post("com.whatsapp", 1, "Ana");
        TextView bubble = (TextView) bubbles().get(0);
        assertEquals("A", bubble.getText().toString());
        assertEquals(color, ((GradientDrawable) bubble.getBackground()).getColor().getDefaultColor());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // A bubbleSize of 4 is expected to give 80 dp; at density 1 that is 80 px, and an offset
        // of 0.3 gives x = -round(80 * 0.3) = -24.
        int size = Math.round(80 * app.getResources().getDisplayMetrics().density);
        assertEquals(size, params.width);
        assertEquals(-Math.round(size * 0.3f), params.x);

        // Reposting id 1 must reuse its bubble, while id 2 adds a second one.
        post("com.whatsapp", 1, "Ana");
        assertEquals(1, bubbles().size());
        post("com.whatsapp", 2, "Bruno");
        assertEquals(2, bubbles().size());
    }

    @Test
    public void aBubbleGoesWithItsNotificationOrWhenTappedOpensTheChat() {
        StatusBarNotification ana = post("com.whatsapp", 1, "Ana");
        post("com.whatsapp", 2, "Bruno");
        service.onNotificationRemoved(ana);
        assertEquals(1, bubbles().size());
        assertEquals("B", ((TextView) bubbles().get(0)).getText().toString());

        // After a tap, the next started activity should carry Bruno's chat extra, and no bubble
        // should remain.
        bubbles().get(0).performClick();
        assertEquals("Bruno", shadowOf(app).getNextStartedActivity().getStringExtra("chat"));
        assertTrue(bubbles().isEmpty());
    }

    @Test
    public void otherAppsNotificationsShowNoBubble() {
        post("com.example.mail", 1, "Ana");
        assertTrue(bubbles().isEmpty());
    }
}
