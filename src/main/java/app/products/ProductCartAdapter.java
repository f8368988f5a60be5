/*
 * Lists the basket's products in a RecyclerView of card_complete_purchase_products cards. Each
 * bind shows the name, the sale price or else the regular price, a quantity label and a thumbnail.
 * The quantity comes from BasketFragment.cartProducts at the same position, so that static list
 * must be in the same order as items and hold at least as many entries. Glide uses the context
 * taken in onCreateViewHolder.
 */
package app.products;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.basket.BasketFragment;
import app.model.Product;
import com.bumptech.glide.Glide;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.albelio.ixrafen.R;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class ProductCartAdapter extends RecyclerView.Adapter {
  public Context context;
  
  public List<Product> items;
  
  @Override
  public final int getItemCount() {
    Log.d("Debug12", new StringBuilder(" ").append(this.items.size()).toString());
    return this.items.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CartItemViewHolder viewHolder = (CartItemViewHolder) holder;
    new ArrayList<>();
    new ArrayList<>();
    String name = this.items.get(position).getName();
    String pictureLink = this.items.get(position).getPictureLink();
    this.items.get(position).getId();
    String dollarPrice = this.items.get(position).getDollarPrice();
    this.items.get(position).getPurchaseOption();
    String priceAfterSale = this.items.get(position).getPriceAfterSale();
    // A sale price of "0" means no sale. Neither price gets a currency prefix here, unlike the
    // favorite cards.
    if (!priceAfterSale.equals("0")) {
      viewHolder.priceText.setText(priceAfterSale);
    } else {
      viewHolder.priceText.setText(dollarPrice);
    }
    viewHolder.productName.setText(name);
    // The fixed label text is followed by the quantity as a number, so a quantity of 3 appends
    // "3".
    viewHolder.quantityText.setText(new StringBuilder("\u0627\u0644\u0643\u0645\u064a\u0629:")
        .append(String.valueOf(BasketFragment.cartProducts.get(position).getProdQty())).toString());
    try {
      String url = pictureLink.trim();
      // "thumb/" goes before the file name, so img/p.jpg becomes img/thumb/p.jpg. A url with no
      // slash gives thumb/p.jpg, because lastIndexOf returns -1.
      String thumbUrl = url.substring(0, url.lastIndexOf("/") + 1) + "thumb/" + url.substring(url.lastIndexOf("/") + 1);
      // If the thumbnail fails to load, Glide falls back to the full image url.
      Glide.with(this.context).load(thumbUrl.trim()).error(url).into(viewHolder.productImage);
    } catch (Throwable throwable) {
      // A null pictureLink fails at trim and is only logged, which leaves the image unset.
      Log.d("throwable", "  " + throwable);
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_complete_purchase_products, parent, false);
    this.context = parent.getContext();
    return new CartItemViewHolder(view);
  }
  
  public ProductCartAdapter(List items) {
    this.items = items;
  }
  
  /**
   * Keeps the name, quantity, price and image views, each found once in the card layout.
   */
  public static final class CartItemViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    
    public AutofitTextView productName;
    
    public AutofitTextView quantityText;
    
    public AutofitTextView priceText;
    
    public ImageView productImage;
    
    public CartItemViewHolder(View itemView) {
      super(itemView);
      this.rootView = itemView;
      Button button = (Button)itemView.findViewById(R.id.buttonDelete);
      ElegantNumberButton elegantNumberButton = (ElegantNumberButton)this.rootView.findViewById(R.id.numberButton);
      this.productName = (AutofitTextView)this.rootView.findViewById(R.id.productNameTextView);
      this.quantityText = (AutofitTextView)this.rootView.findViewById(R.id.quantityTextView);
      this.priceText = (AutofitTextView)this.rootView.findViewById(R.id.productPriceTextView);
      this.productImage = (ImageView)this.rootView.findViewById(R.id.productImage);
      Button button1 = (Button)this.rootView.findViewById(R.id.changeQuantityButton);
    }
  }
}
