/*
 * Snackbar action used by FavoritesAdapter when no user is logged in: clicking it starts the Login
 * activity from the stored context.
 */
package app.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Registiration.Login;

public final class LoginRedirectListener
        implements View.OnClickListener
{
    public final Context context;

    public LoginRedirectListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        context.startActivity(new Intent(
                this.context, Login.class
        ));

    }
}
