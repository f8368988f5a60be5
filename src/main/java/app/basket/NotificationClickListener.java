/*
 * Click handler for the info fragment. It opens NotificationHistory when the fragment's userId is
 * positive; for zero or a negative id it calls showLoginPrompt with the clicked view instead.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.NotificationHistory;

public final class NotificationClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public NotificationClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.userId > 0) {
            Intent intent = new Intent(this.fragment.context, NotificationHistory.class);
            this.fragment.startActivity(intent);
            // Returning here keeps a positive id from also reaching the login prompt.
            return;
        }
        MyInfoFragment.showLoginPrompt(this.fragment, this.fragment.context, view);
    }
}
