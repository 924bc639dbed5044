/*
 * Forwards each click on the view it is attached to MenuActivity.dialogChatColorSelected, passing
 * that view along.
 */
package com.selvatro.bubbleforwhats.activities;

import android.view.View;

class ChatColorClickListener8 implements View.OnClickListener {

    final MenuActivity menuActivity;

    ChatColorClickListener8(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    @Override
    public void onClick(View v) {
        menuActivity.dialogChatColorSelected(v);
    }
}
