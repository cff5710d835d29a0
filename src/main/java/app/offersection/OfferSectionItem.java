/*
 * Builds the feedback page from the fragment_profile layout: a header with the translated
 * "feedback" title and a back button, and two entries that this fragment listens to. A tap reads
 * the tapped view's tag as the feedback type id and opens a FeedbackFragment carrying that id on
 * the dashboard's pager page 2.
 */
package app.offersection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.clicks.HeaderClickListener;
import app.feedback.FeedbackFragment;
import app.header.HeaderBinding;
import app.logging.AppLogger;
import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.FeedbackTypeModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import details.OfferDetailItem;

/** The profile's feedback page: a suggestion or a bug report opens the feedback form of that type. */
public class OfferSectionItem extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The repository gives the header title and the entry labels; getInstance gives the
        // instance tied to this application context.
        CountryRepository texts = CountryRepository.getInstance(requireContext(), new AppSettingsStore(requireContext(), 7));
        HeaderBinding header = HeaderBinding.bind(view.findViewById(R.id.binder_view_content));
        header.titleText.setText(texts.translate("feedback"));
        header.backButton.setOnClickListener(new HeaderClickListener(1));
        // Entries are added in this order, suggestion first. Each label is the translation keyed
        // by the type id itself, and this fragment receives each entry's taps.
        for (String type : new String[] {FeedbackTypeModel.ID_SUGGESTION, FeedbackTypeModel.ID_BUG_REPORT}) {
            OfferDetailItem.addEntry(view.findViewById(R.id.profile_entries), texts.translate(type), type, this);
        }
    }

    @Override
    public void onClick(View view) {
        AppLogger.logClick(view);
        Bundle arguments = new Bundle();
        // The tag must be a String or null, or the cast throws ClassCastException;
        // FeedbackFragment reads the id under EXTRA_FEEDBACK_TYPE_ID.
        arguments.putString("EXTRA_FEEDBACK_TYPE_ID", (String) view.getTag());
        FeedbackFragment feedback = new FeedbackFragment();
        feedback.setArguments(arguments);
        // The form replaces page index 2 through the dashboard's static pagerAdapter, so that
        // adapter must already be set.
        OffersDashboardActivity.pagerAdapter.replaceFragment(2, feedback);
    }
}
