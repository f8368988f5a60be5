package app.products;

import android.view.View;
import android.widget.Toast;

/**
 * Any error on a location request shows a long toast and hides the progress bar. The error
 * itself is not read.
 */
public final class NetworkErrorListener implements com.android.volley.Response.ErrorListener {
  public final LocationAdapter adapter;
  
  @Override
  public final void onErrorResponse(com.android.volley.VolleyError error) {
    Toast.makeText(this.adapter.context, "\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u0623\u0643\u062f \u0645\u0646 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a", Toast.LENGTH_LONG).show();
    this.adapter.progressBar.setVisibility(View.INVISIBLE);
  }
  
  public NetworkErrorListener(LocationAdapter adapter) {
    this.adapter = adapter;
  }
}
