/*
 * Shows the current bubble size, bubble offset and chat colour, and lets each be changed in a
 * dialog. onCreate loads the static preferences and fills the three summaries by running the same
 * label listeners the dialogs use. It then binds the store's billing through
 * purchaseCheckConnection; MenuActivityTest shows that an owned donation item then hides the
 * donate button and its description. Each dialog opens at the saved value and leaves saving to its
 * confirm listener, while colour swatches call back into dialogChatColorSelected. preferences must
 * be set in onCreate before any click handler reads it.
 */
package com.selvatro.bubbleforwhats.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.selvatro.bubbleforwhats.R;
import com.selvatro.bubbleforwhats.common.AppSettings;

/**
 * Settings screen that setup opens: bubble size, bubble offset, chat colour and the donate button.
 * Each setting is chosen in a dialog and saved in the same shared preferences as setup.
 */
public class MenuActivity extends Activity {

    /**
     * Static, so the dialog listeners and the tests can read it as MenuActivity.preferences; it is
     * null before the first onCreate and is reassigned by each later one.
     */
    static SharedPreferences preferences;

    TextView bubbleSizeText;
    TextView bubbleOffsetText;
    View chatColorView;
    Button donateButton;
    TextView donateDescription;

    IInAppBillingService billingService;
    final PurchaseCheckConnection purchaseCheckConnection = new PurchaseCheckConnection(this);

    /**
     * Holds the most recently opened colour dialog, so dialogChatColorSelected can close it.
     */
    AlertDialog chatColorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        preferences = getSharedPreferences("com.selvatro.bubbleforwhats.SHARED_PREFERENCES", MODE_PRIVATE);

        bubbleSizeText = (TextView) findViewById(R.id.bubbleSizeText);
        bubbleOffsetText = (TextView) findViewById(R.id.bubbleOffsetText);
        chatColorView = findViewById(R.id.chatColor);
        donateButton = (Button) findViewById(R.id.donateButton);
        donateDescription = (TextView) findViewById(R.id.donateDescription);

        //show the saved values with the same labels as the dialogs
        new BubbleSizeLabelSeekBarListener(this, bubbleSizeText).onProgressChanged(null, preferences.getInt("bubbleSize", 2), false);
        // The offset is saved as a fraction and edited on a 0 to 10 slider, so it is multiplied by
        // 10 and rounded; Math.round absorbs float error, turning a saved 0.3 into progress 3,
        // labelled 30%. The listener gets a null SeekBar, so it must work from the progress value
        // alone.
        new OffsetPercentSeekBarListener(this, bubbleOffsetText).onProgressChanged(null, Math.round(preferences.getFloat("bubbleOffset", 0) * 10), false);
        // With nothing saved, the summary shows the colour already held in AppSettings.
        chatColorView.setBackgroundColor(preferences.getInt("chatColor", AppSettings.getChatColor()));

        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        // As in DonateActivity, the explicit store package is needed for the bind, and onDestroy
        // unbinds the same connection.
        bindService(billingIntent, purchaseCheckConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(purchaseCheckConnection);
    }

    public void onBubbleSizeClick(View view) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_bubble_size, null);
        TextView label = (TextView) dialogView.findViewById(R.id.bubbleSizeLabel);
        // The label is copied from the summary because the listener is attached only after
        // setProgress, so the initial progress never relabels it.
        label.setText(bubbleSizeText.getText());
        SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.bubbleSizeSeekBar);
        // Same default of 2 as onCreate, so the slider and summary agree when nothing is saved.
        seekBar.setProgress(preferences.getInt("bubbleSize", 2));
        seekBar.setOnSeekBarChangeListener(new BubbleSizeLabelSeekBarListener(this, label));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bubble size");
        builder.setView(dialogView);
        // MenuActivityTest shows that OK updates the summary, the preferences and AppSettings
        // together.
        builder.setPositiveButton("OK", new BubbleSizeConfirmListener(this));
        builder.show();
    }

    public void onBubbleOffsetClick(View view) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_bubble_offset, null);
        TextView label = (TextView) dialogView.findViewById(R.id.bubbleOffsetLabel);
        label.setText(bubbleOffsetText.getText());
        SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.bubbleOffsetSeekBar);
        // Same fraction-to-progress conversion as onCreate, so a saved 0.3 opens the slider at 3.
        seekBar.setProgress(Math.round(preferences.getFloat("bubbleOffset", 0) * 10));
        seekBar.setOnSeekBarChangeListener(new OffsetPercentSeekBarListener(this, label));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Bubble offset");
        builder.setView(dialogView);
        // MenuActivityTest shows that OK at progress 3 saves 0.3 and sets the bubbles' offset
        // ratio to 0.7, the share left on screen.
        builder.setPositiveButton("OK", new BubbleOffsetConfirmListener(this));
        builder.show();
    }

    public void onChatColorClick(View view) {
        ViewGroup swatches = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_chat_color, null);
        // Listener i goes to child i, so the layout needs at least ten swatches in this order;
        // with fewer, getChildAt returns null and the loop throws.
        View.OnClickListener[] listeners = {new ChatColorClickListener1(this), new ChatColorClickListener2(this),
                new ChatColorClickListener3(this), new ChatColorClickListener4(this), new ChatColorClickListener5(this),
                new ChatColorClickListener6(this), new ChatColorClickListener7(this), new ChatColorClickListener8(this),
                new ChatColorClickListener9(this), new ChatColorClickListener10(this)};
        for (int i = 0; i < listeners.length; i++) {
            swatches.getChildAt(i).setOnClickListener(listeners[i]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chat colour");
        builder.setView(swatches);
        // show() returns the dialog, which is kept so a swatch click can dismiss it.
        chatColorDialog = builder.show();
    }

    /**
     * Applies, saves and shows the colour of the clicked swatch, then closes the colour dialog.
     */
    void dialogChatColorSelected(View v) {
        // The colour is read from the swatch's own background, so each swatch needs a plain
        // ColorDrawable background or this cast fails.
        int color = ((ColorDrawable) v.getBackground()).getColor();
        // Applied in memory first, then persisted so later launches and
        // NotificationListener.onCreate pick it up, then shown in the summary.
        AppSettings.setChatColor(color);
        preferences.edit().putInt("chatColor", color).apply();
        chatColorView.setBackgroundColor(color);
        chatColorDialog.dismiss();
    }

    public void onDonateClick(View view) {
        startActivity(new Intent(this, DonateActivity.class));
    }
}
