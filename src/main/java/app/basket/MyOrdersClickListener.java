/*
 * Opens the MyOrders screen for a signed-in user, meaning a positive userId on the profile
 * fragment; otherwise it shows the login snackbar anchored to the tapped view.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.MyOrders;

public final class MyOrdersClickListener implements View.OnClickListener {
    public final MyInfoFragment myInfoFragment;

    public MyOrdersClickListener(MyInfoFragment myInfoFragment) {
        this.myInfoFragment = myInfoFragment;
    }

    @Override
    public final void onClick(View v) {
        // userId is read at click time, but it was last set when the profile view was created.
        if (myInfoFragment.userId > 0) {
            Intent myOrdersIntent = new Intent(myInfoFragment.context, MyOrders.class);
            myInfoFragment.startActivity(myOrdersIntent);
            return;
        }
        MyInfoFragment.showLoginPrompt(myInfoFragment, myInfoFragment.context, v);
    }
}
