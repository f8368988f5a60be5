package app.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseHelper;
import app.model.Department;
import app.model.Product;

import com.albelio.ixrafen.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.SectionViewHolder> {

    public List<Department> sections;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Context context;
    public com.android.volley.RequestQueue requestQueue;
    public ArrayList<Product> allProducts = new ArrayList<Product>();
    public ArrayList<Product> pageProducts = new ArrayList<Product>();
    public ArrayList<Product> items = new ArrayList<Product>();

    public AlertDialog progressDialog;
    public FavoritesAdapter favoritesAdapter;
    public ArrayList<String> favoriteIds = new ArrayList<String>();
    public int userId;
    public int branchId;
    public ArrayList<View> visibleTitles = new ArrayList<View>();
    public DatabaseHelper databaseHelper;

    public SectionListAdapter(Context context, List<Department> sections, RecyclerView recyclerView,
                              ProgressBar progressBar, FavoritesAdapter favoritesAdapter, ArrayList<String> favoriteIds,
                              int userId, int branchId) {
        this.favoriteIds = favoriteIds;
        this.userId = userId;

        this.favoritesAdapter = favoritesAdapter;

        this.sections = sections;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.context = context;
        this.branchId = branchId;

    }

    public int selectedIndex = -1;
    public String selectedSectionId;
    public AutofitTextView selectedView = null;

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_section_secandary, parent, false);
        // This replaces the constructor's context with the parent's, and loadSections later uses
        // whichever was set last.
        context = parent.getContext();

        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String name = sections.get(position).getName();
        String branchId = sections.get(position).getBranchId();
        String mainId = sections.get(position).getId();

        holder.nameText.setText(name);

        // Only the first sections.size() bound title views are recorded. Views bound after that,
        // including recycled ones, are not added.
        if (visibleTitles.size() < sections.size()) {
            visibleTitles.add(holder.nameText);
        }

        // selectedIndex starts at -1, so no title is highlighted until one is chosen.
        if (selectedIndex == position) {
            holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.textWhite));
        } else {
            holder.nameText.setBackgroundColor(context.getResources().getColor(R.color.colorBackground));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.textColor));
        }
        holder.nameText.setOnClickListener(new CategorySelectListener(this, position));
    }
    @Override
    public int getItemCount() {
        Log.d("Tracer12", " " + sections.size());
        return sections.size();
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public AutofitTextView nameText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameTextView);
        }
    }

    public static void loadSections(final SectionListAdapter adapter, final String mainId, final int pageNumber) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(adapter.context);

        // favoriteIds is replaced on every load by whatever is parsed from the preference
        // key "test", so ids passed to the constructor last only until the first load.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = preferences.getString("test", null);
        Type type = new StringListTypeToken().getType();
        adapter.favoriteIds = (ArrayList<String>) gson.fromJson(json, type);
        if (adapter.favoriteIds == null) adapter.favoriteIds = new ArrayList<String>();

        adapter.databaseHelper = new DatabaseHelper(adapter.context);

        // the queue does not exist yet on the first load
        try {
            // This runs against the previous queue before it is replaced below. Any failure is
            // swallowed, so a first load with no queue still goes on.
            adapter.requestQueue.stop();
        } catch (Throwable throwable) {
        }

        // Page 0 is a fresh load. It drops the grid's load-more callback, empties allProducts and
        // shows both the progress bar and a dialog. Later pages append and show neither.
        if (pageNumber == 0) {
            try {
                // Guarded so that a null favoritesAdapter does not stop the reset.
                adapter.favoritesAdapter.loadMoreCallback = null;
            } catch (Throwable throwable) {
            }
            adapter.allProducts.clear();
            adapter.progressBar.setVisibility(View.VISIBLE);

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setView((View) null);
            adapter.progressDialog = builder.create();
            adapter.progressDialog.show();
        }
        // A new queue is built on every call, including later pages, and is kept so that the next
        // call can stop it.
        adapter.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(adapter.context);
        adapter.requestQueue.getCache().clear();

        // The listeners capture this call's mainId and pageNumber, so responses are tied to the
        // request that started them.
        ProductsResponseListener listener = new ProductsResponseListener(adapter, pageNumber, mainId);
        ProductsErrorListener errorListener = new ProductsErrorListener(adapter, mainId);

        com.android.volley.Request<String> stringRequest = new ProductsRequest(adapter, listener, errorListener, mainId, pageNumber);
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(0, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        adapter.requestQueue.add(stringRequest);

    }
}
