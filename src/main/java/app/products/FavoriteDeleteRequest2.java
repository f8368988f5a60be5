package app.products;

import java.util.HashMap;
import java.util.Map;

/**
 * Same fields, encoding and endpoint as FavoriteInsertRequest. Only the "page" value,
 * FavoriteProductsDelete, differs.
 */
public final class FavoriteDeleteRequest2 extends com.android.volley.toolbox.StringRequest {
  public final int branchId;
  
  public final int userId;
  
  public final String productId;
  
  // Request body parameters
  @Override
  public final Map<String, String> getParams() {
    HashMap hashMap = new HashMap<>(java.util.Collections.singletonMap("page", "FavoriteProductsDelete"));
    hashMap.put("userId", String.valueOf(this.userId));
    hashMap.put("productId", this.productId);
    hashMap.put("branchId", String.valueOf(this.branchId));
    return hashMap;
  }
  
  public FavoriteDeleteRequest2(com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener, int userId, String productId, int branchId) {
    super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
    this.userId = userId;
    this.productId = productId;
    this.branchId = branchId;
  }
}
