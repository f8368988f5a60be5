/*
 * Handles the server's reply to a favorite removal that FavoritesAdapter sends when wrapContent is
 * true. Only the exact body "yes" counts as removed, and then the button gets the empty-heart
 * drawable. Any other body puts the filled heart back. favoriteIds was already changed before the
 * request, so this listener updates only the button, the progress bar and a toast.
 */
package app.products;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.albelio.ixrafen.R;

public final class FavoriteRemoveResponseListener implements com.android.volley.Response.Listener {
  public final FavoritesAdapter adapter;
  
  public final Button button;
  
  @Override
  public final void onResponse(Object response) {
    // The cast relies on the request being a StringRequest, which delivers the body as a String.
    String result = (String)response;
    Log.d("responsez", result);
    if (result.equals("yes")) {
      this.button.setEnabled(true);
      // Both branches re-enable the button and hide the progress bar.
      this.adapter.progressBar.setVisibility(View.INVISIBLE);
      this.button.setBackgroundResource(R.drawable.ic_favorite_bottom);
      Toast.makeText(this.adapter.context, "\u062a\u0645 \u0625\u0632\u0627\u0644\u0629 \u0627\u0644\u0645\u0646\u062a\u062c \u0645\u0646 \u0627\u0644\u0645\u0641\u0636\u0644\u0629 \u0628\u0646\u062c\u0627\u062d", Toast.LENGTH_SHORT).show();
    } else {
      this.adapter.progressBar.setVisibility(View.INVISIBLE);
      Toast.makeText(this.adapter.context, "\u0639\u0630\u0631\u0627 \u0644\u0645 \u064a\u062a\u0645 \u0625\u0632\u0627\u0644\u0629 \u0627\u0644\u0645\u0646\u062a\u062c \u0625\u0644\u0649 \u0627\u0644\u0645\u0641\u0636\u0644\u0629", Toast.LENGTH_SHORT).show();
      this.button.setEnabled(true);
      this.button.setBackgroundResource(R.drawable.ic_favorite_fill);
    }
  }
  
  public FavoriteRemoveResponseListener(FavoritesAdapter adapter, Button button) {
    this.adapter = adapter;
    this.button = button;
  }
}
