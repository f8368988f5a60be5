/*
 * Binds discounted products to product cards in a RecyclerView. onCreateViewHolder inflates each
 * card and stores the parent's context. onBindViewHolder uses that context for Glide, and both
 * click listeners later read it back through the adapter. Each bound card shows the dollar price
 * as the old price and the price after sale as the current price. It loads a thumbnail that falls
 * back to the full picture, and attaches a details listener to the card and a DialogClickListener
 * to the purchase button, both tied to the row's id.
 */
package app.products;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.DialogClickListener;
import app.model.Product;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class DiscountProductAdapter extends RecyclerView.Adapter {
   /**
    * Set from the parent on each onCreateViewHolder call; it is null until the first holder is
    * created, so binding relies on creation coming first.
    */
   public Context context;
   public BottomNavigationView bottomNav;
   /**
    * The details listener reads this list again at click time, using the position captured during
    * binding.
    */
   public List<Product> items;

   public DiscountProductAdapter(List<Product> items, BottomNavigationView bottomNav) {
      this.bottomNav = bottomNav;
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      // Logs the size with a leading space, e.g. " 3" for three items, before returning it.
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
      DiscountProductAdapter.DiscountProductHolder holder = (DiscountProductAdapter.DiscountProductHolder)viewHolder;
      String name = (this.items).get(position).getName();
      String pictureLink = (this.items).get(position).getPictureLink();
      String id = (this.items).get(position).getId();
      String priceAfterSale = (this.items).get(position).getPriceAfterSale();
      String dollarPrice = (this.items).get(position).getDollarPrice();
      String salePrice = (this.items).get(position).getPriceAfterSale();
      // Both prices are only test-parsed here; a non-numeric value is logged, and the raw strings
      // are still shown below.
      try {
         Double.parseDouble(salePrice);
         Double.parseDouble(dollarPrice);
      } catch (Throwable throwable) {
         Log.d("throwable", "  " + throwable);
      }

      AutofitTextView textView = holder.oldPriceText;
      textView.setText("₺ " + dollarPrice);
      textView = holder.nameText;
      textView.setText(name);
      textView = holder.priceText;
      textView.setText("₺ " + priceAfterSale);

      // A null or malformed link throws inside this block. The error is logged and the row's image
      // is cleared.
      try {
         String trimmedLink = pictureLink.trim();
         // The thumbnail sits in a "thumb/" folder next to the full-size picture
         String thumbLink = trimmedLink.substring(0, trimmedLink.lastIndexOf("/") + 1) + "thumb/" + trimmedLink.substring(trimmedLink.lastIndexOf("/") + 1);
         // Example: "img/a.jpg" becomes "img/thumb/a.jpg"; a link with no slash, such as "a.jpg",
         // gives lastIndexOf -1, so the prefix is empty and the result is "thumb/a.jpg". On API 24
         // and below, every "https" in it becomes "http".
         String imageLink = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ? thumbLink.replace("https", "http") : thumbLink;
         // If the thumbnail cannot be loaded, Glide falls back to the trimmed full-size link given
         // to error().
         Glide.with(this.context).load(imageLink.trim()).error(trimmedLink).into(holder.productImage);
      } catch (Throwable throwable) {
         Log.d("throwable", "  " + throwable);
         Glide.with(this.context).clear(holder.productImage);
      }

      RelativeLayout cardLayout = holder.cardLayout;
      // productPrice receives priceAfterSale and priceAfterSale receives salePrice; both come from
      // getPriceAfterSale, so the details screen gets the sale price in both extras.
      ProductDetailsClickListener detailsListener = new ProductDetailsClickListener(this, id, name, position, pictureLink, priceAfterSale, salePrice);
      cardLayout.setOnClickListener(detailsListener);
      DialogClickListener purchaseListener = new DialogClickListener(this, id, 1);
      holder.purchaseButton.setOnClickListener(purchaseListener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.card_product_discount, parent, false);
      this.context = parent.getContext();
      return new DiscountProductAdapter.DiscountProductHolder(view);
   }

   public static final class DiscountProductHolder extends RecyclerView.ViewHolder {
      public View root;
      public ImageView productImage;
      public AutofitTextView nameText;
      public RelativeLayout cardLayout;
      public LinearLayout purchaseButton;
      public AutofitTextView priceText;
      public AutofitTextView oldPriceText;

      /**
       * Looks up the card's views once per holder, so each later bind only sets text, image and
       * listeners.
       */
      public DiscountProductHolder(View view) {
         super(view);
         this.root = view;
         this.productImage = (ImageView)view.findViewById(R.id.cardImage);
         this.nameText = (AutofitTextView)this.root.findViewById(R.id.cardText);
         this.cardLayout = (RelativeLayout)this.root.findViewById(R.id.cardRelative);
         this.purchaseButton = (LinearLayout)this.root.findViewById(R.id.cardPurchaseButton);
         this.priceText = (AutofitTextView)this.root.findViewById(R.id.cardPrice);
         this.oldPriceText = (AutofitTextView)this.root.findViewById(R.id.card_old_price);
         RelativeLayout discountLayout = (RelativeLayout)this.root.findViewById(R.id.relativeDiscount);
      }
   }
}
