/*
 * Shows cart items as rows with a name, unit price, quantity and picture. onCreateViewHolder
 * inflates each row and stores the parent's context, which onBindViewHolder passes to Glide. Rows
 * have no click listeners, and every value is shown as the string stored on the item.
 */
package app.products;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CartItem;

import com.bumptech.glide.Glide;
import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class SelectOrderAdapter extends RecyclerView.Adapter {
   public List<CartItem> items;
   /**
    * Set in onCreateViewHolder; Glide needs it during binding.
    */
   public Context context;

   public SelectOrderAdapter(List<CartItem> items) {
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      // Logs the item count after a space, e.g. " 4", then returns it.
      StringBuilder builder = new StringBuilder();
      builder = builder.append(' ');
      int size = (this.items).size();
      builder = builder.append(size);
      String message = builder.toString();
      Log.d("AdapterLog12", message);
      return (this.items).size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      SelectOrderAdapter.SelectOrderHolder holder = (SelectOrderAdapter.SelectOrderHolder)viewHolder;
      String name = (this.items).get(position).getName();
      String onePrice = (this.items).get(position).getOnePrice();
      String quantity = (this.items).get(position).getQuantity();
      String pictureLink = (this.items).get(position).getPictureLink();
      AutofitTextView textView = holder.productNameText;
      textView.setText(name);
      textView = holder.productPriceText;
      textView.setText(onePrice);
      textView = holder.quantityText;
      textView.setText(quantity);

      try {
         // Older devices load images over plain http
         String imageLink = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ? pictureLink.replace("https", "http") : pictureLink;
         // The picture link is loaded as stored, with no "thumb/" folder inserted.
         Glide.with(this.context).load(imageLink.trim()).into(holder.productImage);
      } catch (Throwable throwable) {
         // A null link throws at replace() on API 24 and below, or at trim() otherwise. The error
         // is logged, and the row's earlier image is not cleared.
         Log.d("throwable", "  " + throwable);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.row_select_order, parent, false);
      this.context = parent.getContext();
      return new SelectOrderAdapter.SelectOrderHolder(view);
   }

   public static final class SelectOrderHolder extends RecyclerView.ViewHolder {
      public View root;
      public AutofitTextView productNameText;
      public AutofitTextView productPriceText;
      public AutofitTextView quantityText;
      public ImageView productImage;

      /**
       * Finds the three text views and the image view once per holder.
       */
      public SelectOrderHolder(View view) {
         super(view);
         this.root = view;
         AutofitTextView textView = (AutofitTextView)view.findViewById(R.id.productNameTextView);
         this.productNameText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.productPriceTextView);
         this.productPriceText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.quantityTextView);
         this.quantityText = textView;
         View child = this.root.findViewById(R.id.productImage);
         this.productImage = (ImageView)child;
      }
   }
}
