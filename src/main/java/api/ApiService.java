package api;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.BranchInfo;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The branch list request: POST Routing.php with page=Branches1, a bare JSON array in reply. */
public interface ApiService {
    @FormUrlEncoded
    @POST("Routing.php")
    Call<ArrayList<BranchInfo>> getRegions(@FieldMap HashMap<String, String> params);
}
