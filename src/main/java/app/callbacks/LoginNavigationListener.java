/*
 * Opens the Login activity when its view is clicked. The Intent is built on the separately
 * supplied context and started from ProductDetails, which this code does not finish.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Registiration.Login;
import com.albelio.ixrafen.Ui.ProductDetails;

public final class LoginNavigationListener implements View.OnClickListener {

    public final ProductDetails details;
    public final Context context;

    public LoginNavigationListener(ProductDetails details, Context context) {
        this.details = details;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        details.startActivity(new Intent(context, Login.class));
    }
}
