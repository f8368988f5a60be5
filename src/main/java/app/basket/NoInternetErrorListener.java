package app.basket;

import android.widget.Toast;

public final class NoInternetErrorListener implements f1.p_2.a_2 {
    public final FavoritesFragment favoritesFragment;

    public NoInternetErrorListener(FavoritesFragment favoritesFragment) {
        this.favoritesFragment = favoritesFragment;
    }

    @Override
    public final void a(f1.s_2 error) {
        Toast.makeText(favoritesFragment.context, "يرجى التأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
    }
}
