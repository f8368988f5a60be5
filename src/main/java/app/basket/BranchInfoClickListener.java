/*
 * Click handler for the info fragment that opens the BranchInfo screen. It builds the Intent from
 * the fragment's context field and starts it through the fragment itself.
 */
package app.basket;

import android.content.Intent;
import android.view.View;

import com.albelio.ixrafen.Ui.BranchInfo;

public final class BranchInfoClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;

    public BranchInfoClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, BranchInfo.class);
        this.fragment.startActivity(intent);
    }
}
