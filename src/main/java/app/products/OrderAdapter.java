/*
 * Shows orders as rows in a RecyclerView and opens an order's details when its row is tapped.
 * onBindViewHolder writes the order number, date, total price and status exactly as stored, with
 * no formatting. It also attaches an OrderClickListener that holds the row's order id.
 * onCreateViewHolder stores the parent's context, which that listener later reads from this
 * adapter to start the details screen.
 */
package app.products;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Order;

import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class OrderAdapter extends RecyclerView.Adapter {
   public List<Order> orders;
   /**
    * Assigned in onCreateViewHolder; OrderClickListener reads it at click time, so it is the
    * parent context from the most recent row creation.
    */
   public Context context;

   public OrderAdapter(List<Order> orders) {
      this.orders = orders;
   }

   @Override
   public final int getItemCount() {
      // Logs the size prefixed by a space, for example " 2" for two orders, before returning it.
      StringBuilder builder = new StringBuilder();
      builder = builder.append(' ');
      int size = (this.orders).size();
      builder = builder.append(size);
      String message = builder.toString();
      Log.d("AdapterLog12", message);
      return (this.orders).size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      OrderAdapter.OrderHolder holder = (OrderAdapter.OrderHolder)viewHolder;
      String orderId = (this.orders).get(position).getOrderId();
      String orderDate = (this.orders).get(position).getOrderDate();
      String totalPrice = (this.orders).get(position).getTotalPrice();
      String status = (this.orders).get(position).getStatus();
      AutofitTextView textView = holder.orderNumberText;
      textView.setText(orderId);
      textView = holder.dateText;
      textView.setText(orderDate);
      textView = holder.totalText;
      textView.setText(totalPrice);
      textView = holder.statusText;
      textView.setText(status);
      // The listener captures the order id string itself, not the position, so a later change to
      // the list does not change which order a bound row opens.
      OrderClickListener clickListener = new OrderClickListener(this, orderId);
      holder.orderLayout.setOnClickListener(clickListener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.row_all_order, parent, false);
      this.context = parent.getContext();
      return new OrderAdapter.OrderHolder(view);
   }

   public static final class OrderHolder extends RecyclerView.ViewHolder {
      public View root;
      public AutofitTextView orderNumberText;
      public AutofitTextView dateText;
      public AutofitTextView totalText;
      public AutofitTextView statusText;
      public LinearLayout orderLayout;

      /**
       * Looks up the four text views and the clickable row layout once per holder.
       */
      public OrderHolder(View view) {
         super(view);
         this.root = view;
         AutofitTextView textView = (AutofitTextView)view.findViewById(R.id.orderNumberTextView);
         this.orderNumberText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.orderDateTextView);
         this.dateText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.orderTotalPriceTextView);
         this.totalText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.orderStatusTextView);
         this.statusText = textView;
         View child = this.root.findViewById(R.id.orderLinearLayout);
         this.orderLayout = (LinearLayout)child;
      }
   }
}
