/*
 * Builds and shows the delete confirmation dialog for one basket row. Its confirm button gets a
 * DeleteItemClickListener for the same adapter and position, and its cancel button only closes the
 * dialog.
 */
package app.products;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelio.ixrafen.R;

import java.util.Objects;

public final class ShowDeleteDialogClickListener implements View.OnClickListener {
    public final BasketAdapter cartAdapter;
    /**
     * Passed unchanged to DeleteItemClickListener, so the row is fixed when this listener is
     * created, not at confirmation.
     */
    public final int position;

    public ShowDeleteDialogClickListener(BasketAdapter cartAdapter, int position) {
        this.cartAdapter = cartAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BasketAdapter cartAdapter = this.cartAdapter;
        int positionB = this.position;
        Objects.requireNonNull(cartAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(cartAdapter.context);
        // The layout is inflated with the activity's inflater, while the builder uses the
        // adapter's context.
        LayoutInflater layoutInflater = cartAdapter.activity.getLayoutInflater();
        View widget = layoutInflater.inflate(R.layout.dialog_shutt_down, null);
        builder.setView(widget);

        TextView ok = widget.findViewById(R.id.positive_button);
        TextView cancel = widget.findViewById(R.id.negative_button);
        TextView title = widget.findViewById(R.id.title_text_view);
        TextView message = widget.findViewById(R.id.message_text_view);
        ImageView image = widget.findViewById(R.id.img);
        image.setImageResource(R.drawable.ic_basket_bottom);

        ok.setTextColor(Color.parseColor("#F2641F"));
        cancel.setTextColor(Color.parseColor("#232323"));
        title.setText("حذف منتج من السلة");
        message.setText("هل تريد بالتأكيد حذف هذا المنتج من السلة ؟");

        // Both button listeners are attached after show() and hold the same dialog, so either
        // button can close it.
        AlertDialog dialogue = builder.create();
        dialogue.show();

        // The dialog is handed over so that a confirmed delete can dismiss it after removing the
        // row.
        ok.setOnClickListener(new DeleteItemClickListener(cartAdapter, positionB, dialogue));
        cancel.setOnClickListener(new DismissDialogClickListener(dialogue));
    }
}
