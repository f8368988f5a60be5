package app.products;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;

/**
 * Handles the server reply to removing a favorite. The position and userId are captured when the
 * request is sent, so they must still match the adapter's lists when the reply arrives.
 */
public final class FavoriteRemoveCallback implements com.android.volley.Response.Listener {
   public final FavoritesAdapter adapter;
   public final Button favoriteButton;
   public final int position;
   public final int userId;
   public final int branchId;

   public FavoriteRemoveCallback(FavoritesAdapter adapter, Button favoriteButton, int position, int userId, int branchId) {
      this.adapter = adapter;
      this.favoriteButton = favoriteButton;
      this.position = position;
      this.userId = userId;
      this.branchId = branchId;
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
         FavoritesAdapter favoritesAdapter = this.adapter;
         favoritesAdapter.favoriteFlag = 0;
         // The adapter already removed the id from favoriteIds; only the card is removed here.
         (this.adapter.items).remove(this.position);

         // Rebuild the adapter so the list reflects the removed item
         favoritesAdapter = new FavoritesAdapter(this.adapter.items, this.adapter.progressBar, this.userId, this.adapter.favoriteIds, this.adapter.recyclerView, this.adapter.bottomNav, this.branchId, this.adapter.context);
         RecyclerView mRecyclerView = this.adapter.recyclerView;
         // A fresh adapter replaces the old one, so every row rebinds from the trimmed list.
         mRecyclerView.setAdapter(favoritesAdapter);
      } else {
         this.adapter.progressBar.setVisibility(View.INVISIBLE);
         Toast.makeText(this.adapter.context, "عذرا لم يتم إزالة المنتج إلى المفضلة", Toast.LENGTH_SHORT).show();
         this.favoriteButton.setEnabled(true);
         this.favoriteButton.setBackgroundResource(R.drawable.ic_favorite_fill);
      }
   }
}
