/*
 * Handles a click by reading the button's number as text, parsing it, and writing back one more,
 * with true passed to setNumber.
 */
package app.numberbutton;

import android.view.View;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

public final class IncrementClickListener implements View.OnClickListener {
    public final ElegantNumberButton button;

    public IncrementClickListener(ElegantNumberButton numberButton) {
        button = numberButton;
    }

    @Override
    public final void onClick(View v) {
        // Integer.valueOf throws NumberFormatException if the text is not an integer.
        int number = Integer.valueOf(this.button.getNumber());

        // For example, "5" becomes "6"; Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        String newNumber = String.valueOf(number + 1);


        this.button.setNumber(newNumber, true);


    }
}
