/*
 * Click handler for a location's delete control. It shows the adapter's progress bar and posts a
 * DeleteLocationRequest on a new Volley queue. A response goes to LocationDeleteResponseListener
 * with the same position, and an error goes to NetworkErrorListener; both hide the bar again.
 */
package app.products;

import android.view.View;

/**
 * Sends the id of the location at position; the response listener drops the same entry.
 */
public final class LocationDeleteClickListener implements View.OnClickListener {
  public final int position;
  
  public final LocationAdapter parentAdapter;
  
  @Override
  public final void onClick(View view) {
    // The progress bar shows until a listener hides it.
    this.parentAdapter.progressBar.setVisibility(View.VISIBLE);
    LocationAdapter locationAdapter = this.parentAdapter;
    int i = this.position;
    // The id is looked up at click time, not when the listener was built, so it comes from
    // whatever entry is at that index now.
    String locationId = locationAdapter.locations.get(i).getId();
    com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(locationAdapter.context);
    queue.getCache().clear();
    DeleteLocationRequest deleteLocationRequest = new DeleteLocationRequest(new LocationDeleteResponseListener(locationAdapter, i), new NetworkErrorListener(locationAdapter), locationId);
    deleteLocationRequest.setShouldCache(false);
    // The request uses no caching and a zero initial timeout, with Volley's default retry count
    // and backoff.
    deleteLocationRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    queue.add(deleteLocationRequest);
  }
  
  public LocationDeleteClickListener(LocationAdapter parentAdapter, int position) {
    this.parentAdapter = parentAdapter;
    this.position = position;
  }
}
