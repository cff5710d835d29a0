/*
 * Builds the profile page from a fixed list of keys. Each key is translated for the button text
 * and kept as the button's tag. One shared click handler maps the tag to the page fragment it puts
 * into dashboard slot 2.
 */
package details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.countrysettings.OfferItemType;
import app.header.HeaderBinding;
import app.languagesettings.OfferCardItem;
import app.logging.AppLogger;
import app.offersection.OfferSectionItem;
import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;

import quatalio.QuataLioFragment;

/**
 * The dashboard's profile page (page 2): it leads to the language and country settings, the offer
 * subscriptions and the feedback, each shown in its place on page 2.
 */
public class OfferDetailItem extends Fragment implements View.OnClickListener {
    /**
     * The order here is the order of the buttons. Each string is both a translation key and the
     * tag onClick switches on, so a new key without its own case there opens the default page.
     */
    private static final String[] ENTRIES = {"language", "country", "news", "feedback"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CountryRepository texts = CountryRepository.getInstance(requireContext(), new AppSettingsStore(requireContext(), 7));
        HeaderBinding header = HeaderBinding.bind(view.findViewById(R.id.binder_view_content));
        header.titleText.setText(texts.translate("profile"));
        header.backButton.setVisibility(View.GONE);
        // The entries container is looked up again for every key, and the buttons are appended in
        // ENTRIES order.
        for (String entry : ENTRIES) {
            addEntry(view.findViewById(R.id.profile_entries), texts.translate(entry), entry, this);
        }
    }

    /** Adds a button row, tagged with its key, to a page's list of entries. */
    public static void addEntry(LinearLayout entries, String text, String key, View.OnClickListener listener) {
        // A null AttributeSet gives the button no XML attributes, so its text, tag and listener
        // are all set in code.
        ButtonBase button = new ButtonBase(entries.getContext(), null);
        button.setText(text);
        button.setTag(key);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        entries.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        AppLogger.logClick(view);
        Fragment page;
        // A view without a tag makes this string switch throw a NullPointerException. "feedback"
        // has no case of its own and reaches OfferSectionItem through default, as would any
        // unknown tag.
        switch ((String) view.getTag()) {
            case "language":
                page = new OfferCardItem();
                break;
            case "country":
                page = new OfferItemType();
                break;
            case "news":
                page = new QuataLioFragment();
                break;
            default:
                page = new OfferSectionItem();
        }
        OffersDashboardActivity.pagerAdapter.replaceFragment(2, page);
    }
}
