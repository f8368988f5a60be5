/*
 * Click handler that starts the Login activity through the given fragment. The stored context only
 * serves as the Intent's context, and the fragment has to be attached when the click arrives.
 */
package app.basket;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Registiration.Login;

public final class MyInfoLoginClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;
    public final Context context;

    public MyInfoLoginClickListener(MyInfoFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(context, Login.class));
    }
}
