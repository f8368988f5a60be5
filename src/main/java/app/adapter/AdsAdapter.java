/*
 * Feeds a RecyclerView-backed pager one page per Advertisement, loading each entry's picture link
 * into that page's image view with Glide. The adapter keeps the caller's list itself rather than a
 * copy, so the page count follows whatever size that list has when the view asks.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;
import com.bumptech.glide.Glide;

import app.model.Advertisement;

import java.util.ArrayList;

/**
 * Page adapter of the ads pagers (AboutApp and the Home slider): one picture per page.
 */
public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.Holder> {
    public Context context;
    public ArrayList<Advertisement> items;

    public AdsAdapter(Context context, ArrayList<Advertisement> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the view on
        // its own.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position indexes items directly, so the list must not shrink between the count being
        // read and a page being bound.
        Glide.with(context).load(items.get(position).getPictureLink()).into(holder.adsImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder looks up the image view once, so each bind reuses it instead of searching the
     * view tree again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView adsImage;

        public Holder(@NonNull View itemView) {
            super(itemView);
            adsImage = itemView.findViewById(R.id.adsImage);
        }
    }
}
