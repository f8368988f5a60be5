package app.products;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the location id unchanged next to the "page" entry. A null id goes into the map as a null
 * value.
 */
public final class DeleteLocationRequest extends g1.i {
  public final String locationId;
  
  // Request body parameters
  @Override
  public final Map<String, String> k() {
    HashMap hashMap = android.support.v4.media.a_2.l("page", "DeleteLocation");
    hashMap.put("locationId", this.locationId);
    return hashMap;
  }
  
  public DeleteLocationRequest(f1.p_2.b_2 responseListener, f1.p_2.a_2 errorListener, String locationId) {
    super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
    this.locationId = locationId;
  }
}
