/*
 * Holds the views of one favorite product card so FavoritesAdapter can bind them without repeated
 * lookups. The constructor finds each child once in the inflated card layout. onBindViewHolder
 * then fills the text, toggles the old-price block and discount badge, and attaches click
 * listeners to cardRelative, purchaseButton and addToFavButton.
 */
package app.products;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;

import me.grantland.widget.AutofitTextView;

public final class FavoriteProductViewHolder extends RecyclerView.ViewHolder
{
    public ImageView cardImage;
    public AutofitTextView cardText;
    public RelativeLayout cardRelative;
    public LinearLayout purchaseButton;
    public AutofitTextView priceText;
    public Button addToFavButton;
    public AutofitTextView oldPriceText;
    /**
     * Shown only when the product's sale price is not "0"; otherwise it is made invisible, so the
     * layout keeps its space.
     */
    public RelativeLayout oldPriceRelative;
    /**
     * Set to GONE when there is no sale, so unlike the old-price block it takes no space.
     */
    public ImageView discountImage;
    public View rootView;
    
    public FavoriteProductViewHolder(final View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.cardImage = (ImageView)rootView.findViewById(R.id.cardImage);
        this.cardText = (AutofitTextView)this.rootView.findViewById(R.id.cardText);
        this.cardRelative = (RelativeLayout)this.rootView.findViewById(R.id.cardRelative);
        this.purchaseButton = (LinearLayout)this.rootView.findViewById(R.id.cardPurchaseButton);
        this.priceText = (AutofitTextView)this.rootView.findViewById(R.id.cardPrice);
        this.addToFavButton = (Button)this.rootView.findViewById(R.id.buttonAddToFav);
        this.oldPriceText = (AutofitTextView)this.rootView.findViewById(R.id.card_old_price);
        this.oldPriceRelative = (RelativeLayout)this.rootView.findViewById(R.id.card_old_price_relative);
        this.discountImage = (ImageView)this.rootView.findViewById(R.id.txtViewDiscount);
    }
}
