/*
 * Opens the Chat screen from the profile page for a signed-in user; otherwise it shows the login
 * snackbar anchored to the tapped view.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.Chat;

public final class ChatClickListener implements View.OnClickListener {
    public final MyInfoFragment myInfoFragment;

    public ChatClickListener(MyInfoFragment myInfoFragment) {
        this.myInfoFragment = myInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        // A missing userId is stored as -1, so only positive ids count as signed in.
        if (myInfoFragment.userId > 0) {
            Intent chatIntent = new Intent(myInfoFragment.context, Chat.class);
            myInfoFragment.startActivity(chatIntent);
            return;
        }
        MyInfoFragment.showLoginPrompt(myInfoFragment, myInfoFragment.context, v);
    }
}
