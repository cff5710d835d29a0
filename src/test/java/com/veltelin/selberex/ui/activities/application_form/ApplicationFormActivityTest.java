/*
 * Drives ApplicationFormActivity through its three steps, sum, age and receiving times, and checks
 * its retry, back and wide-screen behaviour. ScreenTest supplies app, preferences, server,
 * serverDown and loopUntil. open builds the activity and waits until the view model reports
 * VIEW_STATE_STEP_1 or VIEW_STATE_RETRY. Dialog answers are injected with setFragmentResult under
 * the keys the activity listens on. Each submit click moves to the next step, and the last one
 * starts ApplicationResultsActivity with the chosen values and finishes the form.
 */
package com.veltelin.selberex.ui.activities.application_form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.SelectMaxAgeFragment;
import app.forms.ScreenTest;
import app.logging.AppLogger;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.ui.SelectMaxAmountFragment;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.activities.application_results.ApplicationResultsActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ApplicationFormActivityTest extends ScreenTest {
    /**
     * Waiting for either state lets the same helper serve a form that loaded and one whose load
     * failed.
     */
    private ApplicationFormActivity open() throws InterruptedException {
        ApplicationFormActivity form = Robolectric.buildActivity(ApplicationFormActivity.class).setup().get();
        loopUntil(() -> "VIEW_STATE_STEP_1".equals(form.viewModel.viewState.getValue())
                || "VIEW_STATE_RETRY".equals(form.viewModel.viewState.getValue()));
        return form;
    }

    /**
     * A RecyclerView has no child rows until it is measured and laid out; measure(0, 0) uses
     * unspecified specs, and the 1080x1920 layout creates the rows that getChildAt(row) then looks
     * up.
     */
    private static CheckBox timeBox(ApplicationFormActivity form, int row) {
        RecyclerView times = form.binding.recyclerView;
        times.measure(0, 0);
        times.layout(0, 0, 1080, 1920);
        return times.getChildAt(row).findViewById(R.id.check_box);
    }

    @Test
    public void stepsThroughSumAgeAndTimesToTheResults() throws Exception {
        ApplicationFormActivity form = open();
        // the bounds and receiving times of ph's offers
        assertEquals(Integer.valueOf(500), form.viewModel.minSum);
        assertEquals(Integer.valueOf(100000), form.viewModel.maxSum);
        assertEquals(Integer.valueOf(18), form.viewModel.minAge);
        assertEquals(Integer.valueOf(70), form.viewModel.maxAge);
        // ph's offers give three distinct receiving times, so the adapter shows three rows.
        assertEquals(3, form.adapter.getItemCount());
        assertEquals(View.VISIBLE, form.binding.step1Layout.getVisibility());
        // Before a sum is chosen, the value shows the placeholder Sum.
        assertEquals("Sum", form.binding.sumValue.getText().toString());

        form.binding.sumButton.performClick();
        // The dialog fragment is added by a fragment transaction that runs later, so the test
        // loops until it appears.
        loopUntil(() -> form.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SelectMaxAmountFragment));
        Bundle sum = new Bundle();
        sum.putString("RESULT_EXTRA_MAX_AMOUNT", "5000");
        // Setting the result directly plays the dialog's answer of 5000 without touching its
        // views.
        form.getSupportFragmentManager().setFragmentResult("SELECT_MAX_AMOUNT_FRAGMENT_RESULT_KEY", sum);
        // The shown sum is P followed by the amount as AppLogger.formatAmount formats it with the
        // form's config.
        assertEquals("P " + AppLogger.formatAmount(5000, form.appConfig), form.binding.sumValue.getText().toString());
        form.binding.submitButton.performClick();
        assertEquals(View.VISIBLE, form.binding.step2Layout.getVisibility());
        assertEquals(View.GONE, form.binding.step1Layout.getVisibility());

        form.binding.ageButton.performClick();
        loopUntil(() -> form.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SelectMaxAgeFragment));
        Bundle age = new Bundle();
        age.putString("RESULT_EXTRA_AGE", "30");
        form.getSupportFragmentManager().setFragmentResult("SELECT_AGE_FRAGMENT_RESULT_KEY", age);
        assertEquals("30", form.binding.ageValue.getText().toString());
        form.binding.submitButton.performClick();
        assertEquals(View.VISIBLE, form.binding.step3Layout.getVisibility());

        // Ticking one row unticks the all-times box, and only that row's minutes reach the results
        // screen.
        timeBox(form, 0).performClick();
        assertFalse(form.binding.allTimesCheckBox.isChecked());
        form.binding.submitButton.performClick();

        Intent results = shadowOf(form).getNextStartedActivity();
        assertEquals(ApplicationResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("5000", results.getStringExtra("EXTRA_MAX_AMOUNT"));
        assertEquals("30", results.getStringExtra("EXTRA_AGE"));
        // EXTRA_RECEIVING_TIMES must hold exactly the minutes of the first time, as a one-element
        // list.
        assertEquals(Arrays.asList(form.viewModel.receivingTimes.get(0).getMinutes()),
                results.getExtras().getStringArrayList("EXTRA_RECEIVING_TIMES"));
        // Starting the results screen also finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void anyClearsTheTickedTimes() throws Exception {
        ApplicationFormActivity form = open();
        timeBox(form, 0).performClick();
        timeBox(form, 1).performClick();
        // Two ticked rows give two entries in the view model.
        assertEquals(2, form.viewModel.receivingTimes.size());

        // Ticking all times empties the list and unticks every row, so no time filter remains.
        form.binding.allTimesCheckBox.performClick();

        assertTrue(form.binding.allTimesCheckBox.isChecked());
        assertTrue(form.viewModel.receivingTimes.isEmpty());
        assertFalse(timeBox(form, 0).isChecked());
    }

    @Test
    public void backStepsBackAndLeavesFromTheFirstStep() throws Exception {
        ApplicationFormActivity form = open();
        // Two submits with nothing chosen still reach step 3, which is why one back press below
        // lands on step 2.
        form.binding.submitButton.performClick();
        form.binding.submitButton.performClick();

        form.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("VIEW_STATE_STEP_2", form.viewModel.viewState.getValue());
        // The toolbar's back button steps back in the same way as the system back.
        form.binding.toolbar.backButton.performClick();
        assertEquals("VIEW_STATE_STEP_1", form.viewModel.viewState.getValue());
        assertFalse(form.isFinishing());
        // Back on step 1 leaves the screen instead of stepping back further.
        form.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(form.isFinishing());
    }

    @Test
    public void countryWithoutOffersTakesTheFallbackBounds() throws Exception {
        // se is set in both the preferences and CountryRepository, so the form loads for a country
        // whose offers the server does not supply.
        preferences.edit().putString("ACTIVE_COUNTRY_ID", "se").apply();
        CountryRepository.getInstance(app, new AppSettingsStore(app, 7)).setCountry(app, "se", false);
        ApplicationFormActivity form = open();

        // With no offers to take bounds from, the form uses sums 1000 to 1000000 and ages 18 to 85
        // instead of ph's 500 to 100000 and 18 to 70.
        assertEquals(Integer.valueOf(1000), form.viewModel.minSum);
        assertEquals(Integer.valueOf(1000000), form.viewModel.maxSum);
        assertEquals(Integer.valueOf(18), form.viewModel.minAge);
        assertEquals(Integer.valueOf(85), form.viewModel.maxAge);
    }

    @Test
    public void failedLoadOffersRetryWhichReloadsAndClearsTheError() throws Exception {
        // serverDown makes the first load fail, so open returns in VIEW_STATE_RETRY.
        serverDown();
        ApplicationFormActivity form = open();
        assertEquals(View.VISIBLE, form.binding.retryLayout.getVisibility());
        assertEquals(View.GONE, form.binding.formLayout.getVisibility());
        TextView banner = form.findViewById(R.id.message_widget_text);
        // The error banner receives its text later, so the test waits for it.
        loopUntil(() -> banner.getText().length() > 0);

        // Pointing selberex.server back at the working server before the click lets the reload
        // succeed.
        System.setProperty("selberex.server", server.url());
        form.binding.continueButton.performClick();
        loopUntil(() -> "VIEW_STATE_STEP_1".equals(form.viewModel.viewState.getValue()));
        assertEquals(View.VISIBLE, form.binding.formLayout.getVisibility());
        // Idling one second lets the banner slide away, after which its container's parent is
        // INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, ((View) form.findViewById(R.id.message_widget_sliding_container).getParent()).getVisibility());
    }

    @Test
    @Config(qualifiers = "w600dp-h900dp")
    public void cardsAre400dpWideOnWideScreens() throws Exception {
        ApplicationFormActivity form = open();
        // Converts 400dp to pixels for this density; both cards and the submit button must use
        // that exact width.
        int width = AppLogger.dpToPx(form, 400);
        assertEquals(width, form.binding.sumCard.getLayoutParams().width);
        assertEquals(width, form.binding.receivingTimeCard.getLayoutParams().width);
        assertEquals(width, form.binding.submitButton.getLayoutParams().width);
    }
}
