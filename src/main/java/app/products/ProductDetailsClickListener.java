/*
 * Opens the ProductDetails activity for a card from DiscountProductAdapter, then applies
 * TransitionUtil's transition. It sends the same extras as ProductClickListener, but here the
 * price after sale is the value captured at bind time. Only the details text and purchase option
 * are read from the adapter's items at click time.
 */
package app.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.TransitionUtil;

import com.albelio.ixrafen.Ui.ProductDetails;

public final class ProductDetailsClickListener implements View.OnClickListener {
   public final DiscountProductAdapter adapter;
   public final String productId;
   public final String productName;
   public final int position;
   public final String productImage;
   public final String productPrice;
   public final String priceAfterSale;

   public ProductDetailsClickListener(DiscountProductAdapter adapter, String productId, String productName, int position, String productImage, String productPrice, String priceAfterSale) {
      this.adapter = adapter;
      this.productId = productId;
      this.productName = productName;
      this.position = position;
      this.productImage = productImage;
      this.productPrice = productPrice;
      this.priceAfterSale = priceAfterSale;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.adapter.context;
      Intent intent = new Intent(context, ProductDetails.class);
      intent.putExtra("productId", this.productId);
      intent.putExtra("productName", this.productName);
      // The position is the one captured at bind time, so the adapter's list must still hold the
      // same product there when the card is tapped.
      intent.putExtra("productDetails", (this.adapter.items).get(this.position).getProductDetails());
      intent.putExtra("productImage", this.productImage);
      intent.putExtra("productPrice", this.productPrice);
      intent.putExtra("saleOption", (this.adapter.items).get(this.position).getPurchaseOption());
      intent.putExtra("priceAfterSale", this.priceAfterSale);
      context = this.adapter.context;
      context.startActivity(intent);
      TransitionUtil.applyTransition(this.adapter.context);
   }
}
