package app.numberbutton;

import android.view.View;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

public final class DecrementClickListener implements View.OnClickListener {
    /**
     * The count is read back from the shown text, which must parse as an int.
     */
    public final ElegantNumberButton button;

    public DecrementClickListener(ElegantNumberButton p) {
        button = p;
    }

    @Override
    public final void onClick(View v) {
        int val1 = Integer.valueOf(this.button.getNumber());

        // There is no lower bound: Integer.MIN_VALUE minus one wraps to MAX_VALUE.
        String val2 = String.valueOf(val1 - 1);


        this.button.setNumber(val2, true);


    }
}
