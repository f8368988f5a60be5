package app.products;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;

/**
 * Handles the server reply to removing a favorite. The position and count are captured when the
 * request is sent, so they must still match the adapter's lists when the reply arrives.
 */
public final class FavoriteRemoveCallback implements com.android.volley.Response.Listener {
   public final FavoritesAdapter adapter;
   public final Button favoriteButton;
   public final int position;
   public final int count;
   public final int mode;

   public FavoriteRemoveCallback(FavoritesAdapter adapter, Button favoriteButton, int position, int count, int mode) {
      this.adapter = adapter;
      this.favoriteButton = favoriteButton;
      this.position = position;
      this.count = count;
      this.mode = mode;
   }

   /**
    * result must be a non-null String. Only the exact, case-sensitive "yes" counts as removed; any
    * other reply restores the filled icon.
    */
   @Override
   public final void onResponse(Object result) {
      String response = (String)result;
      Log.d("responsez", response);
      if (response.equals("yes")) {
         this.favoriteButton.setEnabled(true);
         this.adapter.progressBar.setVisibility(View.INVISIBLE);
         this.favoriteButton.setBackgroundResource(R.drawable.ic_favorite_bottom);
         Toast.makeText(this.adapter.context, "تم إزالة المنتج من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
         FavoritesAdapter database = this.adapter;
         database.favoriteFlag = 0;
         // The adapter already removed the id from favoriteIds; only the card is removed here.
         (this.adapter.items).remove(this.position);

         // Rebuild the adapter so the list reflects the removed item
         database = new FavoritesAdapter(this.adapter.items, this.adapter.progressBar, this.count, this.adapter.favoriteIds, this.adapter.recyclerView, this.adapter.bottomNav, this.mode, this.adapter.context);
         RecyclerView mRecyclerView = this.adapter.recyclerView;
         // A fresh adapter replaces the old one, so every row rebinds from the trimmed list.
         mRecyclerView.setAdapter(database);
      } else {
         this.adapter.progressBar.setVisibility(View.INVISIBLE);
         Toast.makeText(this.adapter.context, "عذرا لم يتم إزالة المنتج إلى المفضلة", Toast.LENGTH_SHORT).show();
         this.favoriteButton.setEnabled(true);
         this.favoriteButton.setBackgroundResource(R.drawable.ic_favorite_fill);
      }
   }
}
