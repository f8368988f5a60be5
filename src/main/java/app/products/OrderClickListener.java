/*
 * Opens the OrderDetails activity for one order. It passes the order id as the "orderId" extra and
 * starts the activity from the context that the owning OrderAdapter stored when it created its
 * rows.
 */
package app.products;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.OrderDetails;

public final class OrderClickListener implements View.OnClickListener {
   public final OrderAdapter adapter;
   public final String orderId;

   public OrderClickListener(OrderAdapter adapter, String orderId) {
      this.adapter = adapter;
      this.orderId = orderId;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.adapter.context;
      Intent intent = new Intent(context, OrderDetails.class);
      intent.putExtra("orderId", this.orderId);
      context = this.adapter.context;
      context.startActivity(intent);
   }
}
