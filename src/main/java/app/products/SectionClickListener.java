/*
 * Handles a tap on a section card. When isClosed is "true" it shows a toast with the section's
 * start and end times, read at tap time from the adapter's list at the stored position. When it is
 * "false" or null it opens SectionProducts with the section id and name as extras and applies a
 * transition. Any other value does nothing.
 */
package app.products;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.albelio.ixrafen.Ui.SectionProducts;

import app.util.TransitionUtil;

public final class SectionClickListener implements View.OnClickListener {

    public final SectionCardAdapter adapter;
    public final String isClosed;
    public final int position;
    public final String mainId;
    public final String sectionName;

    public SectionClickListener(SectionCardAdapter adapter, String isClosed, int position, String mainId, String sectionName) {

        this.adapter = adapter;
        this.isClosed = isClosed;
        this.position = position;
        this.mainId = mainId;
        this.sectionName = sectionName;
    }

    @Override
    public void onClick(View v) {
        // The position is the one from bind time, so the adapter's list must still hold that
        // section when the closed-section toast reads it.
        if (isClosed != null) {
            if (isClosed.equals("true")) {
                Toast toast = Toast.makeText(adapter.context, "\u0633\u0627\u0639\u0627\u062a \u062f\u0648\u0627\u0645 \u0627\u0644\u0642\u0633\u0645 \u0645\u0646 " + adapter.sectionCards.get(position).getStartTime() + " \u0648\u062d\u062a\u0649 " + adapter.sectionCards.get(position).getEndTime() + " ", Toast.LENGTH_SHORT);
                toast.show();
            } else if (isClosed.equals("false")) {
                Intent intent = new Intent(adapter.context, SectionProducts.class);
                intent.putExtra("mainId", this.mainId);
                intent.putExtra("sectionName", this.sectionName);
                adapter.context.startActivity(intent);
                TransitionUtil.applyTransition(adapter.context);
            }
        } else {
            // A null isClosed opens the section exactly as "false" does, matching the open look
            // the card gives it.
            Intent intent2 = new Intent(adapter.context, SectionProducts.class);
            intent2.putExtra("mainId", this.mainId);
            intent2.putExtra("sectionName", this.sectionName);
            adapter.context.startActivity(intent2);
            TransitionUtil.applyTransition(adapter.context);
        }
    }
}
