/*
 * Opens the UpdateMyInfo screen for a signed-in user; otherwise it shows the login snackbar
 * anchored to the tapped view.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Registiration.UpdateMyInfo;

public final class UpdateInfoClickListener implements View.OnClickListener {
    public final MyInfoFragment myInfoFragment;

    public UpdateInfoClickListener(MyInfoFragment myInfoFragment) {
        this.myInfoFragment = myInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        // A positive userId means signed in. The stored default is -1, so guests fall through to
        // the prompt.
        if (myInfoFragment.userId > 0) {
            Intent updateIntent = new Intent(myInfoFragment.context, UpdateMyInfo.class);
            myInfoFragment.startActivity(updateIntent);
            return;
        }
        MyInfoFragment.showLoginPrompt(myInfoFragment, myInfoFragment.context, v);
    }
}
