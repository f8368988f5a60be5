/*
 * Handles the server's reply to a DeleteLocationRequest. Only the exact body "SUCCESS" counts as
 * deleted: the entry at position is removed from LocationDetection.locations, and a fresh
 * LocationAdapter replaces the old one on the same RecyclerView. In both cases a short toast is
 * shown and the progress bar is hidden.
 */
package app.products;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.Ui.LocationDetection;

public final class LocationDeleteResponseListener
        implements com.android.volley.Response.Listener
{
    public final int position;
    public final LocationAdapter adapter;

    public LocationDeleteResponseListener(LocationAdapter adapter , int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onResponse(Object o) {
        Context context;
        String s;
        if (((String) o).equals("SUCCESS")) {
            LocationDetection.locations.remove(this.position);
            // The new adapter reuses the old one's locations list, recyclerView, progressBar and
            // userId, and the parameter o is reused to hold it.
            o = new LocationAdapter(
                    this.adapter.locations,
                    this.adapter.recyclerView,
                    this.adapter.progressBar,
                    this.adapter.userId
            );
            this.adapter.recyclerView.setAdapter((RecyclerView.Adapter) o);
            ((LocationAdapter)o).notifyDataSetChanged();
            context = this.adapter.context;
            s = "\u062a\u0645 \u062d\u0630\u0641 \u0627\u0644\u0645\u0648\u0642\u0639 \u0628\u0646\u062c\u0627\u062d";
        }
        else {
            context = this.adapter.context;
            s = "\u0641\u0634\u0644 \u062d\u0630\u0641 \u0627\u0644\u0645\u0648\u0642\u0639";
        }
        // context and s are set by whichever branch ran, so a single toast call covers both
        // outcomes.
        Toast.makeText(context,s, Toast.LENGTH_SHORT).show();
        this.adapter.progressBar.setVisibility(View.INVISIBLE);
    }

}
