/*
 * Reacts to observed value changes on the application form and pushes them into the activity's
 * view binding. The type chosen at construction decides whether the incoming string is read as the
 * screen state, the selected sum or the selected age. For screen states it swaps which top-level
 * containers and step layouts are visible and resizes the progress indicator. For sum and age it
 * fills the value text and shows its label, or shows a translated placeholder and hides the label
 * when the value is null.
 */
package app.ui.handlers;

import app.adapters.SelectionAdapter;
import app.logging.AppLogger;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;

import java.util.ArrayList;
import java.util.List;

public final class ApplicationFormObserver implements Observer {
    public final int type;
    public final ApplicationFormActivity activity;

    public ApplicationFormObserver(ApplicationFormActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    // type 0: view state, type 1: selected sum, other: selected age
    @Override
    public final void onChanged(Object o) {
        ApplicationFormActivity activity = this.activity;
        int type = this.type;
        // Every type treats the value as a String; in type 0 a null state throws
        // NullPointerException in the string switch, while the sum and age branches read null as
        // nothing selected.
        String viewState = (String) o;
        switch (type) {
            case 0:
                int idx = ApplicationFormActivity.INITIAL_VALUE;
                AppLogger.log("viewState: " + viewState, "mobile.lender.example | ApplicationFormActivity");
                // Each state sets all four of formLayout, progressLayout, loadingLayout and
                // retryLayout, so the result does not depend on the previous state; an
                // unrecognised state string leaves the screen unchanged.
                switch (viewState) {
                    case "VIEW_STATE_LOADING":
                        activity.binding.formLayout.setVisibility(View.GONE);
                        activity.binding.progressLayout.setVisibility(View.GONE);
                        ((ConstraintLayout) activity.binding.loadingLayout.root).setVisibility(View.VISIBLE);
                        activity.binding.retryLayout.setVisibility(View.GONE);
                        break;
                    case "VIEW_STATE_STEP_1":
                        activity.binding.formLayout.setVisibility(View.VISIBLE);
                        activity.binding.progressLayout.setVisibility(View.VISIBLE);
                        ((ConstraintLayout) activity.binding.loadingLayout.root).setVisibility(View.GONE);
                        activity.binding.retryLayout.setVisibility(View.GONE);

                        // Only the current step's layout stays visible inside the form.
                        activity.binding.step1Layout.setVisibility(View.VISIBLE);
                        activity.binding.step2Layout.setVisibility(View.GONE);
                        activity.binding.step3Layout.setVisibility(View.GONE);

                        // The indicator's layout weight tracks progress: 0.33 at step 1, 0.66 at
                        // step 2 and 1 at step 3; the params are set back on the view so the new
                        // weight is applied.
                        LinearLayout.LayoutParams paramsIndicator = (LinearLayout.LayoutParams) activity.binding.progressIndicator.getLayoutParams();
                        paramsIndicator.weight = 0.33f;
                        activity.binding.progressIndicator.setLayoutParams(paramsIndicator);
                        // Entering step 1 replaces the adapter's items with the options the view
                        // model loaded, so returning here from step 2 rebuilds the list instead of
                        // appending duplicates.
                        SelectionAdapter adapter = activity.adapter;
                        List options = activity.viewModel.options;
                        ArrayList items = adapter.items;
                        items.clear();
                        items.addAll(options);
                        adapter.notifyDataSetChanged();
                        break;
                    case "VIEW_STATE_STEP_2":
                        activity.binding.formLayout.setVisibility(View.VISIBLE);
                        activity.binding.progressLayout.setVisibility(View.VISIBLE);
                        ((ConstraintLayout) activity.binding.loadingLayout.root).setVisibility(View.GONE);
                        activity.binding.retryLayout.setVisibility(View.GONE);

                        activity.binding.step1Layout.setVisibility(View.GONE);
                        activity.binding.step2Layout.setVisibility(View.VISIBLE);
                        activity.binding.step3Layout.setVisibility(View.GONE);

                        LinearLayout.LayoutParams paramsIndicator2 = (LinearLayout.LayoutParams) activity.binding.progressIndicator.getLayoutParams();
                        paramsIndicator2.weight = 0.66f;
                        activity.binding.progressIndicator.setLayoutParams(paramsIndicator2);
                        break;
                    case "VIEW_STATE_STEP_3":
                        activity.binding.formLayout.setVisibility(View.VISIBLE);
                        activity.binding.progressLayout.setVisibility(View.VISIBLE);
                        ((ConstraintLayout) activity.binding.loadingLayout.root).setVisibility(View.GONE);
                        activity.binding.retryLayout.setVisibility(View.GONE);

                        activity.binding.step1Layout.setVisibility(View.GONE);
                        activity.binding.step2Layout.setVisibility(View.GONE);
                        activity.binding.step3Layout.setVisibility(View.VISIBLE);

                        LinearLayout.LayoutParams paramsIndicator3 = (LinearLayout.LayoutParams) activity.binding.progressIndicator.getLayoutParams();
                        paramsIndicator3.weight = 1;
                        activity.binding.progressIndicator.setLayoutParams(paramsIndicator3);
                        break;
                    // Retry hides the form, progress bar and loader and shows only the retry
                    // container.
                    case "VIEW_STATE_RETRY":
                        activity.binding.formLayout.setVisibility(View.GONE);
                        activity.binding.progressLayout.setVisibility(View.GONE);
                        ((ConstraintLayout) activity.binding.loadingLayout.root).setVisibility(View.GONE);
                        activity.binding.retryLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;

            case 1:
                String sumFinalFormatted;
                if (viewState != null) {
                    int idx2 = ApplicationFormActivity.INITIAL_VALUE;
                    // The value is parsed as a double, so a non-numeric string throws
                    // NumberFormatException; formatting uses the activity's app config.
                    String sum = AppLogger.formatAmount(Double.valueOf(viewState), activity.appConfig);

                    // Currency goes before or after the amount with one space between: with
                    // currency "EUR" and a formatted sum of "5,000", the left case gives "EUR
                    // 5,000" and the right case "5,000 EUR".
                    if (activity.currencyAlignedLeft) {
                        sumFinalFormatted = activity.currency + " " + sum;
                    } else {
                        sumFinalFormatted = sum + " " + activity.currency;
                    }

                    activity.binding.sumLabel.setVisibility(View.VISIBLE);
                } else {
                    // With no sum selected, the value field shows the translated "sum" text as a
                    // placeholder and the separate label is hidden.
                    sumFinalFormatted = activity.countryRepository.translate("sum");

                    activity.binding.sumLabel.setVisibility(View.GONE);
                }

                activity.binding.sumValue.setText(sumFinalFormatted);
                break;

            default:
                String ageFinal;
                if (viewState != null) {
                    // The age string is shown as received, without formatting.
                    ageFinal = viewState;

                    activity.binding.ageLabel.setVisibility(View.VISIBLE);
                } else {
                    // A null age falls back to the translated "age" placeholder, with its label
                    // hidden.
                    ageFinal = activity.countryRepository.translate("age");

                    activity.binding.ageLabel.setVisibility(View.GONE);
                }

                activity.binding.ageValue.setText(ageFinal);
                break;
        }
    }
}
