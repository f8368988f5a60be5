/*
 * Builds a Volley POST that asks the backend to delete one saved location. It targets Routing.php
 * under Backend.url() and sends a page field of "DeleteLocation" plus the locationId given to the
 * constructor.
 */
package app.products;

import java.util.HashMap;
import java.util.Map;

public final class DeleteLocationRequest extends com.android.volley.toolbox.StringRequest {
  public final String locationId;
  
  // Request body parameters
  @Override
  public final Map<String, String> getParams() {
    // Volley calls getParams when it builds the form body, and each call builds a fresh map.
    HashMap hashMap = new HashMap<>(java.util.Collections.singletonMap("page", "DeleteLocation"));
    hashMap.put("locationId", this.locationId);
    return hashMap;
  }
  
  public DeleteLocationRequest(com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener, String locationId) {
    super(com.android.volley.Request.Method.POST, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
    this.locationId = locationId;
  }
}
