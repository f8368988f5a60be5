/*
 * Handles a tap on a section title in a SectionListAdapter's list. Only while the shared scroll
 * state on FavoritesAdapter is idle, it disables every visible title, moves the highlight from the
 * previously selected title to the tapped one, and records the tapped position and section id on
 * the adapter. It then calls SectionListAdapter.loadSections for that section, starting at 0. The
 * adapter's selectedView, selectedIndex and selectedSectionId are the state shared with the
 * adapter, and each accepted tap rewrites them.
 */
package app.products;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.ixrafen.R;

import me.grantland.widget.AutofitTextView;

public final class CategorySelectListener implements View.OnClickListener {
   public final SectionListAdapter adapter;
   public final int position;

   public CategorySelectListener(SectionListAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      AutofitTextView clicked = (AutofitTextView)view;
      // Taps are ignored while the list is scrolling.
      if (FavoritesAdapter.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
         // Every visible title is disabled before the new section loads, so a disabled title
         // cannot start a second load through this listener; nothing here enables them again.
         for (View button : this.adapter.visibleTitles) {
            button.setEnabled(false);
         }

         SectionListAdapter current = this.adapter;
         current.selectedIndex = this.position;
         View previous = current.selectedView;
         if (previous != null) {
            Resources resources = current.context.getResources();
            TextView selected;
            int color;
            // selectedView still points at the old title here, so in both branches selected is the
            // previous view. A different title is reset to the background and normal text colors.
            // Tapping the already selected title gives it the selected colors again.
            if (previous != clicked) {
               previous.setBackgroundColor(resources.getColor(R.color.colorBackground));
               SectionListAdapter latest = this.adapter;
               selected = latest.selectedView;
               color = latest.context.getResources().getColor(R.color.textColor);
            } else {
               previous.setBackgroundColor(resources.getColor(R.color.colorPrimary22));
               SectionListAdapter latest = this.adapter;
               selected = latest.selectedView;
               color = latest.context.getResources().getColor(R.color.textWhite);
            }
            selected.setTextColor(color);
         }

         clicked.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorPrimary22));
         clicked.setTextColor(this.adapter.context.getResources().getColor(R.color.textWhite));
         SectionListAdapter updated = this.adapter;
         updated.selectedView = clicked;
         // selectedSectionId holds the section id, which is then passed to loadSections.
         updated.selectedSectionId = updated.sections.get(this.position).getId();
         SectionListAdapter target = this.adapter;
         SectionListAdapter.loadSections(target, target.selectedSectionId, 0);
      }
   }
}
