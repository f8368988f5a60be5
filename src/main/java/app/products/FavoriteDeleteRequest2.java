package app.products;

import java.util.HashMap;
import java.util.Map;

/**
 * Same fields, encoding and endpoint as FavoriteInsertRequest. Only the "page" value,
 * FavoriteProductsDelete, differs.
 */
public final class FavoriteDeleteRequest2 extends g1.i {
  public final int branchId;
  
  public final int userId;
  
  public final String productId;
  
  // Request body parameters
  @Override
  public final Map<String, String> k() {
    HashMap hashMap = android.support.v4.media.a_2.l("page", "FavoriteProductsDelete");
    hashMap.put("userId", String.valueOf(this.userId));
    hashMap.put("productId", this.productId);
    hashMap.put("branchId", String.valueOf(this.branchId));
    return hashMap;
  }
  
  public FavoriteDeleteRequest2(f1.p_2.b_2 responseListener, f1.p_2.a_2 errorListener, int userId, String productId, int branchId) {
    super(1, com.albelio.ixrafen.Backend.url() + "Routing.php", responseListener, errorListener);
    this.userId = userId;
    this.productId = productId;
    this.branchId = branchId;
  }
}
