package app.basket;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Registiration.Login;

/**
 * Snackbar action from the basket: builds a Login Intent on the stored context and hands it to the
 * fragment's startActivity.
 */
public final class LoginClickListener implements View.OnClickListener {
   public final BasketFragment fragment;
   public final Context context;

   public LoginClickListener(BasketFragment fragment, Context context) {
      this.fragment = fragment;
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.startActivity(new Intent(this.context, Login.class));
   }
}
