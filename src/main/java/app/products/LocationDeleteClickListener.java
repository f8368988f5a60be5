package app.products;

import android.view.View;

/**
 * Sends the adapter's selectedId. position only tells the response listener which entry to drop.
 */
public final class LocationDeleteClickListener implements View.OnClickListener {
  public final int position;
  
  public final LocationAdapter parentAdapter;
  
  @Override
  public final void onClick(View view) {
    // 0 is View.VISIBLE, so the progress bar shows until a listener hides it.
    this.parentAdapter.progressBar.setVisibility(0);
    LocationAdapter locationAdapter = this.parentAdapter;
    int i = this.position;
    String str = locationAdapter.selectedId;
    f1.o queue = g1.k_2.a(locationAdapter.context);
    ((g1.c_2) queue.e).a();
    DeleteLocationRequest deleteLocationRequest = new DeleteLocationRequest(new LocationDeleteResponseListener(locationAdapter, i), new NetworkErrorListener(locationAdapter), str);
    deleteLocationRequest.t = false;
    deleteLocationRequest.w = new f1.f_2(0);
    queue.a(deleteLocationRequest);
  }
  
  public LocationDeleteClickListener(LocationAdapter parentAdapter, int position) {
    this.parentAdapter = parentAdapter;
    this.position = position;
  }
}
