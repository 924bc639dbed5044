/*
 * Draws a round overlay bubble for each posted notification from the com.whatsapp package, and
 * removes it again. onCreate copies the saved size, offset and colour from shared preferences into
 * AppSettings and BubbleSettings. Each post reads those settings to size, place and colour its
 * bubble. Bubbles live in the bubbles map under a tag:id key. A repeat post with the same key
 * restyles the existing window in place, and a removal or a tap takes the bubble out of both the
 * map and the window manager.
 */
package com.selvatro.bubbleforwhats.common;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rodrigopontes.bubbles.BubbleSettings;

import java.util.HashMap;

/**
 * Puts a chat bubble over other apps for each WhatsApp notification. Tapping a bubble opens the
 * chat; a bubble goes away when it is tapped or its notification is removed.
 */
public class NotificationListener extends NotificationListenerService implements View.OnClickListener {

    /**
     * Holds each bubble view added to the window manager, keyed by key(); its size also sets where
     * the next new bubble goes.
     */
    final HashMap<String, TextView> bubbles = new HashMap<>();
    WindowManager windowManager;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        //apply the saved settings, as the menu applies them
        SharedPreferences preferences = getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE);
        AppSettings.setBubbleSize(preferences.getInt("bubbleSize", AppSettings.getBubbleSize()));
        // The preference holds the hidden share, and BubbleSettings holds the share left on
        // screen, so a saved 0.3 becomes a ratio of 0.7; with nothing saved, the ratio is 1 and
        // bubbles sit fully on screen.
        BubbleSettings.setOffsetRatio(1 - preferences.getFloat("bubbleOffset", 0));
        AppSettings.setChatColor(preferences.getInt("chatColor", AppSettings.getChatColor()));
    }

    /**
     * Tag and id tell a notification apart on every API level; getKey() needs API 20.
     */
    private static String key(StatusBarNotification sbn) {
        // A null tag yields keys such as "null:7", which still differ by id.
        return sbn.getTag() + ":" + sbn.getId();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications from any other package never get a bubble.
        if (!"com.whatsapp".equals(sbn.getPackageName())) {
            return;
        }

        // Sizes 0 to 4 are 40 to 80 dp.
        int size = Math.round((40 + 10 * AppSettings.getBubbleSize()) * getResources().getDisplayMetrics().density);
        // Size 2 at density 2.0 gives (40 + 20) x 2 = 120 px square. Apps targeting Android 8.0 or
        // later must use TYPE_APPLICATION_OVERLAY. NOT_FOCUSABLE leaves key input to the app
        // underneath, and LAYOUT_NO_LIMITS lets a negative x push the bubble past the left edge.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // With a 120 px bubble and ratio 0.7, x = -round(120 x 0.3) = -36, so 36 px hang off the
        // left edge.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // Only the offset ratio of the bubble's width stays on screen.
        params.x = -Math.round(size * (1 - BubbleSettings.getOffsetRatio()));

        String key = key(sbn);
        TextView bubble = bubbles.get(key);
        if (bubble == null) {
            bubble = new TextView(this);
            bubble.setGravity(Gravity.CENTER);
            bubble.setTextColor(Color.WHITE);
            bubble.setOnClickListener(this);
            // The count is taken before put, so the first bubble sits at y = 0 and, with two
            // already shown, the third gets y = 2 x size.
            params.y = bubbles.size() * size;
            bubbles.put(key, bubble);
            windowManager.addView(bubble, params);
        } else {
            // A repeat post keeps the bubble's earlier y, so it stays in its slot while its size
            // and offset are refreshed.
            params.y = ((WindowManager.LayoutParams) bubble.getLayoutParams()).y;
            windowManager.updateViewLayout(bubble, params);
        }

        // A new oval on every post picks up any colour change made since the bubble was added.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(AppSettings.getChatColor());
        bubble.setBackground(circle);

        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        // Shows the title's first character; a missing or empty title leaves the bubble blank.
        bubble.setText(title == null || title.length() == 0 ? "" : title.subSequence(0, 1));
        // The tag holds the latest posted notification, which onClick reads to open the chat.
        bubble.setTag(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Removing from the map first makes a second removal for the same key, such as a tap
        // followed by the system's own removal, do nothing.
        TextView bubble = bubbles.remove(key(sbn));
        if (bubble != null) {
            windowManager.removeView(bubble);
        }
    }

    /**
     * A tapped bubble opens its chat and goes away.
     */
    @Override
    public void onClick(View v) {
        StatusBarNotification sbn = (StatusBarNotification) v.getTag();
        try {
            // If the intent was cancelled, nothing opens, but the bubble is still removed below.
            sbn.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {

        }
        onNotificationRemoved(sbn);
    }
}
