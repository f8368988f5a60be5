/*
 * Shows outlet section cards in a RecyclerView, each with a name, an image and a closed overlay.
 * Binding reads the Outlet at the position, dims the image and shows the overlay for closed
 * sections, and loads the picture with Glide. It then attaches a SectionClickListener that holds
 * this adapter, so the listener can read context and sectionCards when tapped.
 */
package app.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Outlet;

import com.bumptech.glide.Glide;
import com.albelio.ixrafen.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public final class SectionCardAdapter extends RecyclerView.Adapter {
    public List<Outlet> sectionCards;
    public boolean isGrid;
    public Context context;

    public SectionCardAdapter(List<Outlet> sectionCards, boolean isGrid) {
        this.isGrid = isGrid;
        this.sectionCards = sectionCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionCardViewHolder holder;
        // Both branches inflate card_section_new, so isGrid does not change the card layout.
        if (isGrid) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_section_new, parent, false);
            // context is captured here for Glide and the click listener, and it is set before any
            // bind.
            context = parent.getContext();
            holder = new SectionCardViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_section_new, parent, false);
            context = parent.getContext();
            holder = new SectionCardViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SectionCardViewHolder sectionCardViewHolder = (SectionCardViewHolder) holder;
        String name = sectionCards.get(position).getName();
        String imgUrl = sectionCards.get(position).getPictureLink();
        String mainId = sectionCards.get(position).getId();
        String isClosed = sectionCards.get(position).getIsClosed();
        // A null isClosed shows the card open, as the click listener treats it. For any value other
        // than "true" or "false", neither branch runs and a recycled card keeps its previous state.
        if (isClosed != null) {
            if (isClosed.equals("true")) {
                // An alpha of 0.3 dims the image of a closed section behind the visible overlay.
                sectionCardViewHolder.cardImage.setAlpha(0.3f);

                sectionCardViewHolder.closedCard.setVisibility(View.VISIBLE);
            } else if (isClosed.equals("false")) {
                sectionCardViewHolder.closedCard.setVisibility(View.GONE);
                sectionCardViewHolder.cardImage.setAlpha(1.0f);

            }
        } else {
            sectionCardViewHolder.closedCard.setVisibility(View.GONE);
            sectionCardViewHolder.cardImage.setAlpha(1.0f);
        }

        sectionCardViewHolder.cardText.setText(name);

        try {

            // On API 24 and below, every "https" in the link becomes "http"; unlike the basket, no
            // thumbnail path is built.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                imgUrl = imgUrl.replace("https", "http");
            }
            // A null link throws inside the try and is only logged, leaving the previous image on
            // a recycled card.
            Glide.with(context).load(imgUrl.trim()).into(sectionCardViewHolder.cardImage);
        } catch (Throwable throwable) {
            Log.d("throwable", "  " + throwable);
        }

        // The listener gets the same isClosed string used above, so a tap acts on "true", "false"
        // and null the same way the card shows them.
        sectionCardViewHolder.itemView.setOnClickListener(new SectionClickListener(this, isClosed, position, mainId, name));
    }

    @Override
    public int getItemCount() {
        return sectionCards.size();
    }

    public static final class SectionCardViewHolder extends RecyclerView.ViewHolder {
        public AutofitTextView cardText;
        public ImageView cardImage;
        public View itemView;
        public CardView closedCard;

        public SectionCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            cardImage = itemView.findViewById(R.id.cardImage);
            cardText = this.itemView.findViewById(R.id.cardText);
            RelativeLayout relativeLayout = this.itemView.findViewById(R.id.cardRelative);

            closedCard = this.itemView.findViewById(R.id.cardClosed);


        }
    }
}
