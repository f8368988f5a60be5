package app.products;

import android.view.View;

import com.albelio.ixrafen.R;

/**
 * Marks one location as chosen. Its id and details go into static LocationAdapter fields, and the
 * tapped view is highlighted.
 */
public final class LocationSelectClickListener
        implements View.OnClickListener
{
    public final LocationAdapter parentAdapter;
    public final int position;
    
    public LocationSelectClickListener(LocationAdapter parentAdapter , int position) {
        this.parentAdapter = parentAdapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        
        // Static fields, so the choice outlives this adapter and is shared by every instance.
        LocationAdapter.selectedLocationId = this.parentAdapter.locations.get(this.position).getId();
        LocationAdapter.selectedLocationDetails = this.parentAdapter.locations.get(this.position).getLocationDetails();



        // Keeps one highlighted row: the previous view returns to colorBackground. On the first
        // tap selectedView is null and nothing is reset. Tapping the same row only reapplies
        // colorBackground2.
        View previousView = this.parentAdapter.selectedView;
        if(previousView != null){
            if(previousView != view) {
                // Return the old view to its initial background color
                View oldView = this.parentAdapter.selectedView;
                oldView.setBackgroundColor(this.parentAdapter.context.getResources().getColor(R.color.colorBackground));

                // Set the new background color for the new view
                View newView = view;
                newView.setBackgroundColor(this.parentAdapter.context.getResources().getColor(R.color.colorBackground2));
                // Update the controlled field
                this.parentAdapter.selectedView = view;

            }
        }

        // Set the new background color for the new view
        View newView = view;
        newView.setBackgroundColor(this.parentAdapter.context.getResources().getColor(R.color.colorBackground2));
         // Update the controlled field
        this.parentAdapter.selectedView = view;
    }
}
