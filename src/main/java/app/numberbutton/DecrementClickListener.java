/*
 * Handles a click by reading the button's number as text, parsing it, and writing back one less,
 * with true passed to setNumber.
 */
package app.numberbutton;

import android.view.View;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

public final class DecrementClickListener implements View.OnClickListener {
    public final ElegantNumberButton button;

    public DecrementClickListener(ElegantNumberButton numberButton) {
        button = numberButton;
    }

    @Override
    public final void onClick(View v) {
        // Integer.valueOf throws NumberFormatException if the text is not an integer.
        int number = Integer.valueOf(this.button.getNumber());

        // For example, "5" becomes "4"; Integer.MIN_VALUE wraps to Integer.MAX_VALUE.
        String newNumber = String.valueOf(number - 1);


        this.button.setNumber(newNumber, true);


    }
}
