/*
 * Updates the filter dialog's amount row or age row whenever an observed LiveData value changes.
 * The mode fixed at construction picks the row. FilterFragment registers one instance per field,
 * and each instance reads the fragment's binding, strings and currency settings at the moment a
 * value arrives.
 */
package app.filter;

import android.view.View;

import androidx.lifecycle.Observer;

import app.logging.AppLogger;

public final class FieldObserver implements Observer {
    public final int mode;
    public final FilterFragment owner;

    public FieldObserver(FilterFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 shows the selected amount, any other mode the selected age.
    @Override
    public final void onChanged(Object data) {
        FilterFragment owner = this.owner;
        switch (mode) {
            case 0:
                String sum = (String) data;
                String currency;
                // A null sum means no amount is chosen, so the translated placeholder is shown and
                // the separate label is hidden. A non-numeric string makes Double.valueOf throw
                // NumberFormatException.
                if (sum != null) {
                    sum = AppLogger.formatAmount(Double.valueOf(sum), owner.remoteConfig);
                    // With symbol "$", left alignment gives "$ " followed by the formatted amount;
                    // otherwise the result is the formatted amount followed by " $".
                    if (owner.currencyAlignedLeft.booleanValue()) {
                        currency = owner.currencySymbol + " " + sum;
                    } else {
                        currency = sum + " " + owner.currencySymbol;
                    }
                    owner.binding.sumLabel.setVisibility(View.VISIBLE);
                } else {
                    currency = owner.stringResources.translate("sum");
                    owner.binding.sumLabel.setVisibility(View.GONE);
                }
                owner.binding.sumValue.setText(currency);
                break;
            default:
                String age = (String) data;
                // A null age is replaced by the translated placeholder, so the value view is never
                // empty.
                if (age != null) {
                    owner.binding.ageLabel.setVisibility(View.VISIBLE);
                } else {
                    age = owner.stringResources.translate("age");
                    owner.binding.ageLabel.setVisibility(View.GONE);
                }
                owner.binding.ageValue.setText(age);
        }
    }
}
