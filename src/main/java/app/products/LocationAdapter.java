/*
 * Shows saved locations as cards in a RecyclerView, each with a name, details text, a delete
 * button and a tappable body. onCreateViewHolder stores the parent's context for the listeners.
 * onBindViewHolder attaches a LocationDeleteClickListener and a LocationSelectClickListener, each
 * given this adapter and the row's position, so they act on the locations list through the
 * adapter. The static selectedLocationId and selectedLocationDetails fields start as empty strings
 * and are shared by every instance.
 */
package app.products;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Location;

import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class LocationAdapter extends RecyclerView.Adapter {
   public View rootView;
   public ProgressBar progressBar;
   public List<Location> locations;
   public RecyclerView recyclerView;
   public Context context;
   public String userId;
   /**
    * Static, so a value stored here outlives this adapter and is seen by any later
    * LocationAdapter.
    */
   public static String selectedLocationId = "";
   public static String selectedLocationDetails = "";
   /**
    * Each bind overwrites this field, so it holds the id of the row bound most recently, not of a
    * tapped row.
    */
   public String selectedId;
   public View selectedView;

   @Override
   public final int getItemCount() {
      // Logs the size with a leading space, such as " 0" for an empty list, then returns it.
      StringBuilder builder = new StringBuilder();
      builder = builder.append(' ');
      int size = (this.locations).size();
      builder = builder.append(size);
      String message = builder.toString();
      Log.d("AdapterLog1", message);
      return (this.locations).size();
   }

   public LocationAdapter(List<Location> locations, RecyclerView recyclerView, ProgressBar progressBar, String userId) {
      this.rootView = null;
      this.progressBar = progressBar;
      this.locations = locations;
      this.recyclerView = recyclerView;
      this.userId = userId;
   }

   public LocationAdapter(List<Location> locations, RecyclerView recyclerView, ProgressBar progressBar, String userId, Activity activity) {
      this.rootView = null;
      this.progressBar = progressBar;
      this.locations = locations;
      this.recyclerView = recyclerView;
      this.userId = userId;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      LocationAdapter.LocationHolder holder = (LocationAdapter.LocationHolder)viewHolder;
      String locationName = (this.locations).get(position).getLocationName();
      String locationDetails = (this.locations).get(position).getLocationDetails();
      this.selectedId = (this.locations).get(position).getId();
      AutofitTextView textView = holder.nameText;
      textView.setText(locationName);
      textView = holder.detailsText;
      textView.setText(locationDetails);
      Button deleteButton = holder.deleteButton;
      // The position is captured at bind time and the listeners index locations with it later, so
      // the list must still match when a tap arrives.
      View.OnClickListener deleteListener = new LocationDeleteClickListener(this, position);
      deleteButton.setOnClickListener(deleteListener);
      holder.locationLayout.setOnClickListener(new LocationSelectClickListener(this, position));
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.card_location, parent, false);
      this.context = parent.getContext();
      return new LocationAdapter.LocationHolder(view);
   }

   public static final class LocationHolder extends RecyclerView.ViewHolder {
      public View root;
      public AutofitTextView nameText;
      public AutofitTextView detailsText;
      public Button deleteButton;
      public LinearLayout locationLayout;

      public LocationHolder(View view) {
         super(view);
         this.root = view;
         AutofitTextView textView = (AutofitTextView)view.findViewById(R.id.locationName);
         this.nameText = textView;
         textView = (AutofitTextView)this.root.findViewById(R.id.locationDetails);
         this.detailsText = textView;
         // The delete control is found under the buttonDeleteRelative id and cast to Button.
         View child = this.root.findViewById(R.id.buttonDeleteRelative);
         this.deleteButton = (Button)child;
         child = this.root.findViewById(R.id.linearLayoutLocation);
         this.locationLayout = (LinearLayout)child;
      }
   }
}
