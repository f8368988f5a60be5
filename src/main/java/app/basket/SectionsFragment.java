/*
 * Shows a two-column grid of sections for the branch saved in preferences, requested fresh each
 * time the view is created. onCreateView sets up the views first and then queues a
 * BranchSectionsRequest. Its listeners write directly into the public sections, sectionsAdapter,
 * sectionsList and progressBar fields, so those fields must exist before the request is sent.
 */
package app.basket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.R;

import java.util.ArrayList;

import app.model.Outlet;
import app.products.SectionCardAdapter;

/**
 * Sections tab: the branch's full list of main sections, fetched on each opening.
 */
public final class SectionsFragment extends Fragment {
    public Context context;
    public int branchId;
    public ArrayList<Outlet> sections = new ArrayList<>();
    public SectionCardAdapter sectionsAdapter;
    public RecyclerView sectionsList;
    public ProgressBar progressBar;

    public SectionsFragment() {
    }

    public SectionsFragment(Context context) {
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sections, container, false);
        // The no-argument constructor leaves context null, so the hosting activity is used in its
        // place.
        if (context == null) context = getActivity(); // re-created by the system without arguments
        // This pushes 1 onto MainActivity.items and drops the oldest entry once the size passes
        // four. For example, [a,b,c,d] grows to five and then becomes [b,c,d,1].
        MainActivity.items.add(1);
        if (MainActivity.items.size() > 4) MainActivity.items.remove(0);
        // The value is -1 when no branch has been saved under "branchId" in the "IxraFen"
        // preferences.
        branchId = context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("branchId", -1);

        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        sectionsList = rootView.findViewById(R.id.sectionsRecyclerView);
        sectionsList.setLayoutManager(new GridLayoutManager(context, 2));

        RequestQueue queue = Volley.newRequestQueue(context);
        // Clearing the new queue's cache and turning off caching on the request make each opening
        // go to the network.
        queue.getCache().clear();
        BranchSectionsRequest request = new BranchSectionsRequest(this, new BranchSectionsResponseListener(this), new ConnectionErrorListener(this));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        return rootView;
    }
}
