/*
 * Retrofit callback for the branch list on the ChangeRegion screen. A non-null body is appended to
 * the screen's regions list, each branch's region name goes into regionNames, and the names are
 * bound to the region input through a simple list adapter. When exactly one name results, the
 * choice is made automatically: the branch id is saved to shared preferences, MainActivity starts,
 * this screen finishes and the local database file is deleted. A failed call shows the throwable's
 * message in a short toast, and a null body leaves the progress bar visible.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.albelio.ixrafen.MainActivity;
import com.albelio.ixrafen.Ui.ChangeRegion;

import app.model.BranchInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class ChangeRegionResponseListener implements retrofit2.Callback<ArrayList<BranchInfo>> {
    public final ChangeRegion region;

    @Override
    public final void onResponse(retrofit2.Call<ArrayList<BranchInfo>> call, retrofit2.Response<ArrayList<BranchInfo>> response) {
        if (response.body() != null) {
            region.progressBar.setVisibility(View.INVISIBLE);
            region.regionInput.setEnabled(true);

            // regions and regionNames are filled from the same body in the same order, which is
            // what makes regions.get(0) below match the single name.
            region.regions.addAll(response.body());

            Iterator<BranchInfo> iterator = response.body().iterator();

            while (iterator.hasNext()) {
                BranchInfo branch = iterator.next();
                region.regionNames.add(branch.getRegion());
            }

            ArrayAdapter arrayAdapter = new ArrayAdapter(region, android.R.layout.simple_list_item_1, region.regionNames);
            region.regionInput.setAdapter(arrayAdapter);

            // Zero branches just leave an empty dropdown; only a single name triggers automatic
            // selection.
            if (region.regionNames.size() == 1) {
                Toast singleBranchToast = Toast.makeText(region,
                        "لا يوجد سوى فرع واحد حاليا", Toast.LENGTH_LONG);
                singleBranchToast.show();
                region.selectedBranchId = region.regions.get(0).getId();
                //Save branchId to shared preferences
                try {
                    SharedPreferences sharedPref = region.getSharedPreferences("IxraFen", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    // The id is stored as an int, so a non-numeric id throws. The catch shows a
                    // short toast, and navigation still goes ahead.
                    editor.putInt("branchId", Integer.parseInt(region.selectedBranchId));
                    editor.apply();
                } catch(Throwable t) {
                    Toast.makeText(region, "الرجاء اختيار خيار صالح", Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(region, MainActivity.class);
                region.startActivity(intent);
                region.finish();
                // finish() only schedules the close, so this still runs and removes
                // ixrafen.db.
                region.deleteDatabase("ixrafen.db");
            }
        }
    }
    public ChangeRegionResponseListener(ChangeRegion changeRegion) {
        region = changeRegion;
    }

    @Override
    public final void onFailure(retrofit2.Call<ArrayList<BranchInfo>> call, Throwable throwable) {
        Toast toast = Toast.makeText(region, throwable.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
    }
}
