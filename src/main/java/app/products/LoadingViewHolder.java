/*
 * Holds the spinner row that FavoritesAdapter shows for a null list entry; the adapter makes
 * progressBar1 indeterminate and shifts it left when binding.
 */
package app.products;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;

// View holder for the loading row

public final class LoadingViewHolder
        extends RecyclerView.ViewHolder
{
    public ProgressBar progressBar;

    public LoadingViewHolder(final View itemView) {
        super(itemView);
        this.progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar1);
    }
}
