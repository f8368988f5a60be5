/*
 * Stand-in for the ElegantNumberButton library view (com.cepheuen.elegant-number-button), which no
 * registry serves: a "-" button, the number and a "+" button, with only the members the app calls.
 */
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.numberbutton.DecrementClickListener;
import app.numberbutton.IncrementClickListener;

public class ElegantNumberButton extends RelativeLayout {
    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    private final TextView number;
    private int min = Integer.MIN_VALUE;
    private int max = Integer.MAX_VALUE;
    private OnValueChangeListener listener;

    /**
     * Passes attrs only to the layout superclass, so this stub ignores the library view's own XML
     * attributes (such as initialNumber, finalNumber and textSize), which the real view reads. A
     * range must come from setRange.
     */
    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        Button minus = new Button(context);
        minus.setText("-");
        minus.setOnClickListener(new DecrementClickListener(this));
        number = new TextView(context);
        number.setText("1");
        number.setPadding(24, 0, 24, 0);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(new IncrementClickListener(this));
        row.addView(minus);
        row.addView(number);
        row.addView(plus);
        addView(row);
    }

    public String getNumber() {
        return number.getText().toString();
    }

    public void setNumber(String value) {
        setNumber(value, false);
    }

    public void setNumber(String value, boolean notify) {
        int oldValue = Integer.parseInt(getNumber());
        int newValue = Math.max(min, Math.min(max, Integer.parseInt(value)));
        number.setText(String.valueOf(newValue));
        if (notify && listener != null && newValue != oldValue) {
            listener.onValueChange(this, oldValue, newValue);
        }
    }

    public void setRange(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
