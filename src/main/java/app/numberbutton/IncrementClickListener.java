package app.numberbutton;

import android.view.View;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

public final class IncrementClickListener implements View.OnClickListener {
    public final ElegantNumberButton button;

    public IncrementClickListener(ElegantNumberButton p) {
        button = p;
    }

    @Override
    public final void onClick(View v) {
        // The count is read back from the shown text, which must parse as an int.
        int val1 = Integer.valueOf(this.button.getNumber());

        // There is no upper bound: Integer.MAX_VALUE plus one wraps to MIN_VALUE.
        String val2 = String.valueOf(val1 + 1);


        this.button.setNumber(val2, true);


    }
}
