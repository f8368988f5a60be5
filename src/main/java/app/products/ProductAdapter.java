/*
 * Binds products to product cards in a RecyclerView. onCreateViewHolder inflates a card and stores
 * the parent's context. onBindViewHolder fills in the name and prices, loads a thumbnail through
 * Glide, attaches an ActionClickListener to the purchase control and attaches a
 * ProductClickListener to the card. Both listeners receive this adapter, and ProductClickListener
 * later reads items and context back from it by the bound position.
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

import app.ixrafen.ui.ActionClickListener;
import app.model.Product;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class ProductAdapter extends RecyclerView.Adapter {
   public Context context;
   public BottomNavigationView bottomNav;
   /**
    * Listeners look items up again by the position captured at bind time, so entries should keep
    * their positions while rows are shown.
    */
   public List<Product> items;

   public ProductAdapter(List<Product> items, BottomNavigationView bottomNav) {
      this.bottomNav = bottomNav;
      this.items = items;
   }

   @Override
   public final int getItemCount() {
      // Logs the size with a leading space, e.g. " 5", then returns it.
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
      ProductAdapter.ProductHolder holder = (ProductAdapter.ProductHolder)viewHolder;
      String name = (this.items).get(position).getName();
      String pictureLink = (this.items).get(position).getPictureLink();
      String id = (this.items).get(position).getId();
      String dollarPrice = (this.items).get(position).getDollarPrice();
      String priceAfterSale = (this.items).get(position).getPriceAfterSale();
      ActionClickListener purchaseListener = new ActionClickListener(this, id, 1);
      holder.purchaseLayout.setOnClickListener(purchaseListener);
      AutofitTextView textView = holder.nameText;
      textView.setText(name);
      // A price after sale of exactly "0" means no discount: the dollar price is shown with the "₺
      // " prefix and the old-price row is hidden. Any other value, e.g. "45", is shown as the
      // current price without a prefix, and the dollar price moves to the old-price row.
      if ((this.items).get(position).getPriceAfterSale().equals("0")) {
         textView = holder.priceText;
         textView.setText("₺ " + dollarPrice);
         // INVISIBLE hides the old-price row but keeps its space in the layout.
         holder.oldPriceLayout.setVisibility(View.INVISIBLE);
      } else {
         textView = holder.priceText;
         textView.setText(priceAfterSale);
         textView = holder.oldPriceText;
         textView.setText("₺ " + dollarPrice);
         holder.oldPriceLayout.setVisibility(View.VISIBLE);
      }

      try {
         String trimmedLink = pictureLink.trim();
         // The thumbnail sits in a "thumb/" folder next to the full-size picture
         String thumbLink = trimmedLink.substring(0, trimmedLink.lastIndexOf("/") + 1) + "thumb/" + trimmedLink.substring(trimmedLink.lastIndexOf("/") + 1);
         // Example: "p/x.png" gives "p/thumb/x.png"; on API 24 and below, every "https" in it
         // becomes "http".
         String imageLink = Build.VERSION.SDK_INT <= Build.VERSION_CODES.N ? thumbLink.replace("https", "http") : thumbLink;
         // If the thumbnail cannot be loaded, Glide shows the trimmed full-size link instead.
         Glide.with(this.context).load(imageLink.trim()).error(trimmedLink).into(holder.productImage);
      } catch (Throwable throwable) {
         // A null link fails at trim(); the error is only logged, and the image view is left as it
         // was.
         Log.d("throwable", "  " + throwable);
      }

      // The card's listener gets the dollar price as its price, whatever the sale price is.
      ProductClickListener clickListener = new ProductClickListener(this, id, name, position, pictureLink, dollarPrice);
      holder.cardLayout.setOnClickListener(clickListener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.card_product_home, parent, false);
      this.context = parent.getContext();
      return new ProductHolder(view);
   }

   public static final class ProductHolder extends RecyclerView.ViewHolder {
      public View root;
      public ImageView productImage;
      public AutofitTextView nameText;
      public RelativeLayout cardLayout;
      public LinearLayout purchaseLayout;
      public AutofitTextView priceText;
      public RelativeLayout oldPriceLayout;
      public AutofitTextView oldPriceText;

      public ProductHolder(View view) {
         super(view);
         this.root = view;
         this.productImage = (ImageView)view.findViewById(R.id.cardImage);
         this.nameText = (AutofitTextView)this.root.findViewById(R.id.cardText);
         this.cardLayout = (RelativeLayout)this.root.findViewById(R.id.cardRelative);
         this.purchaseLayout = (LinearLayout)this.root.findViewById(R.id.cardPurchaseButton);
         this.priceText = (AutofitTextView)this.root.findViewById(R.id.cardPrice);
         this.oldPriceLayout = (RelativeLayout)this.root.findViewById(R.id.card_old_price_relative);
         this.oldPriceText = (AutofitTextView)this.root.findViewById(R.id.card_old_price);
      }
   }
}
