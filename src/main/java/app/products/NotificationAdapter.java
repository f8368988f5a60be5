/*
 * Lists notifications in a RecyclerView, showing each one's title, message, date and an optional
 * image. onCreateViewHolder inflates a row and stores the parent's context, and onBindViewHolder
 * hands that context to Glide. Rows carry no click listeners.
 */
package app.products;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Notification;

import com.bumptech.glide.Glide;
import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class NotificationAdapter extends RecyclerView.Adapter {
   public List<Notification> notifications;
   /**
    * Set from the parent in onCreateViewHolder; the Glide calls in binding depend on it already
    * being set.
    */
   public Context context;

   public NotificationAdapter(List<Notification> notifications) {
      this.notifications = notifications;
   }

   @Override
   public final int getItemCount() {
      // Logs the list size with a leading space under the same tag that LocationAdapter uses, then
      // returns it.
      StringBuilder builder = new StringBuilder();
      builder = builder.append(' ');
      int size = (this.notifications).size();
      builder = builder.append(size);
      String message = builder.toString();
      Log.d("AdapterLog1", message);
      return (this.notifications).size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      NotificationAdapter.NotificationHolder holder = (NotificationAdapter.NotificationHolder)viewHolder;
      String title = (this.notifications).get(position).getTitle();
      String message = (this.notifications).get(position).getMessage();
      String notificationDate = (this.notifications).get(position).getNotificationDate();
      // img may be null; the http rewrite and the load below both check for null first.
      String img = (this.notifications).get(position).getImg();
      // Older devices load images over plain http
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && img != null) {
         // The link is read again from the item, and every occurrence of "https" is replaced, not
         // only the scheme.
         img = (this.notifications).get(position).getImg().replace("https", "http");
      }

      // When img is null nothing is loaded, and the image a recycled row showed before is cleared.
      Glide.with(this.context).clear(holder.imageView);
      if (img != null) {
         // Whitespace around the link is trimmed just before loading, so a trailing space is not
         // passed as part of the link.
         Glide.with(this.context).load(img.trim()).into(holder.imageView);
      }

      AutofitTextView textView = holder.titleText;
      textView.setText(title);
      textView = holder.bodyText;
      textView.setText(message);
      textView = holder.dateText;
      textView.setText(notificationDate);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.row_notification, parent, false);
      this.context = parent.getContext();
      return new NotificationAdapter.NotificationHolder(view);
   }

   public static final class NotificationHolder extends RecyclerView.ViewHolder {
      public View root;
      public AutofitTextView titleText;
      public AutofitTextView dateText;
      public AutofitTextView bodyText;
      public ImageView imageView;

      /**
       * Finds the title, date, body and image views once per holder, so each bind only sets their
       * contents.
       */
      public NotificationHolder(View view) {
         super(view);
         this.root = view;
         AutofitTextView textView = (AutofitTextView)view.findViewById(R.id.title);
         this.titleText = textView;
         View child = this.root.findViewById(R.id.cardRelative);
         RelativeLayout cardLayout = (RelativeLayout)child;
         textView = (AutofitTextView)this.root.findViewById(R.id.date);
         this.dateText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.body);
         this.bodyText = textView;
         child = this.root.findViewById(R.id.imgViewNotificationH);
         this.imageView = (ImageView)child;
      }
   }
}
