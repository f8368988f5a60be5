/*
 * Opens the ProductDetails activity for a tapped product card, then applies the transition from
 * TransitionUtil. The id, name, image link and price are captured when the card is bound. The
 * details text, purchase option and price after sale are read from the adapter's items at click
 * time, using the captured position.
 */
package app.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.TransitionUtil;

import com.albelio.ixrafen.Ui.ProductDetails;

public final class ProductClickListener implements View.OnClickListener {
   public final ProductAdapter adapter;
   public final String productId;
   public final String productName;
   public final int position;
   public final String productImage;
   public final String productPrice;

   public ProductClickListener(ProductAdapter adapter, String productId, String productName, int position, String productImage, String productPrice) {
      this.adapter = adapter;
      this.productId = productId;
      this.productName = productName;
      this.position = position;
      this.productImage = productImage;
      this.productPrice = productPrice;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.adapter.context;
      Intent intent = new Intent(context, ProductDetails.class);
      intent.putExtra("productId", this.productId);
      intent.putExtra("productName", this.productName);
      // Because these reads use the position at click time, the list must still hold the same
      // product at that index; otherwise the extras would mix two products.
      intent.putExtra("productDetails", (this.adapter.items).get(this.position).getProductDetails());
      intent.putExtra("productImage", this.productImage);
      intent.putExtra("productPrice", this.productPrice);
      intent.putExtra("saleOption", (this.adapter.items).get(this.position).getPurchaseOption());
      intent.putExtra("priceAfterSale", (this.adapter.items).get(this.position).getPriceAfterSale());
      context = this.adapter.context;
      context.startActivity(intent);
      TransitionUtil.applyTransition(this.adapter.context);
   }
}
