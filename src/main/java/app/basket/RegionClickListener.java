/*
 * Click handler for the info fragment that opens the ChangeRegion screen. It builds the Intent
 * from the fragment's context field and starts it through the fragment.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.ChangeRegion;

public final class RegionClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public RegionClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, ChangeRegion.class);
        this.fragment.startActivity(intent);
    }
}
