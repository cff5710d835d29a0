/*
 * Builds loan offer cards in a RecyclerView from a list of OfferModel objects. onCreateViewHolder
 * inflates the card layout and gathers its child views into an OfferCardBinding held by an
 * OfferViewHolder. onBindViewHolder then fills that holder from the offer at a position. It picks
 * the visible rows from the offer's visible params, and takes wording from translations, the
 * locale language and the country id. The constructor builds the translations, country, locale and
 * favourites objects from one AppSettingsStore. loadHighlightedOffersConfig reads the badge count
 * and currency from the project settings JSON, so it needs to run before cards are bound for those
 * values to show.
 */
package app.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;
import com.veltelin.selberex.data.models.InfoLinkModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;

import app.favourites.FavouritesFragment;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.ModelIdMatchPredicate;
import app.push.UserProfile;

import databinding.OfferCardBinding;
import app.logging.AppLogger;

import app.languagesettings.LocaleManager;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public final class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * How many leading positions may show a highlight badge; it stays 0, so no badge shows, until
     * loadHighlightedOffersConfig reads it from the project settings.
     */
    public int highlightedOffersAmount = 0;
    /**
     * When true the currency is written before each amount, otherwise after it; set by
     * loadHighlightedOffersConfig and false when its key is absent.
     */
    public boolean currencyAlignedLeft = false;
    /**
     * Currency text joined to every formatted amount on the cards; only
     * loadHighlightedOffersConfig assigns it.
     */
    public String currency;
    public final Context context;
    /**
     * Raw list whose elements are cast to OfferModel when bound. The adapter keeps the caller's
     * list object itself, so any change to that list needs a notify call before the RecyclerView
     * shows it.
     */
    public final ArrayList offers;
    /**
     * Lookup used through translate for the labels and the up_to and max prefixes on each card.
     */
    public final CountryRepository offerStrings;
    public final LocaleManager localeManager;
    /**
     * Null hides the favourite button on every card; any non-null value shows it.
     */
    public final OffersListTypeModel offersListType;
    public final UserProfile sessionStore;
    /**
     * Its favourites list is searched by offer id each time a card outside a FavouritesFragment
     * host is bound.
     */
    public final CountryRepository resourceStrings;
    public final AppSettingsStore strings;
    /**
     * Its countryId picks the country-specific term wording, advertisement link visibility, badge
     * hiding and layout changes during binding.
     */
    public final CountryRepository settings;
    /**
     * Checked with instanceof FavouritesFragment: in that host every card is marked favourite and
     * no highlight badge is shown.
     */
    public final Object host;

    /**
     * Only stores references and builds helper objects; the currency and highlight count stay
     * unset until loadHighlightedOffersConfig is called.
     */
    public OffersAdapter(Context context, Object host, ArrayList offers, OffersListTypeModel offersListType) {
        this.context = context;
        this.host = host;
        this.offers = offers;
        this.offersListType = offersListType;
        // One settings store feeds the translations, the country and the locale manager, so all
        // three read the same stored settings.
        AppSettingsStore settingsStore = new AppSettingsStore(context, 7);
        this.strings = settingsStore;
        this.offerStrings = CountryRepository.getInstance(context, settingsStore);
        this.settings = CountryRepository.fromStore(settingsStore);
        this.localeManager = LocaleManager.of(settingsStore, this.settings);
        this.sessionStore = UserProfile.getInstance(context);
        this.resourceStrings = CountryRepository.loadFavourites(context);
    }

    @Override
    public final int getItemCount() {
        return this.offers.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to itself when it lays
        // out items.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offer_card, viewGroup, false);
        // Holds the id of the view being looked up, so after a break it still names the view that
        // was missing.
        int id;
        // Stops at the first child view that is missing from the layout
        missingView:
        {
            id = R.id.favourite_button;
            ImageButtonBase favouriteButton = (ImageButtonBase) ViewBindings.findChildViewById(view, id);
            if (favouriteButton == null) {
                break missingView;
            }
            id = R.id.get_loan_button;
            ButtonBase getLoanButton = (ButtonBase) ViewBindings.findChildViewById(view, id);
            if (getLoanButton == null) {
                break missingView;
            }
            id = R.id.logo;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (firstImage == null) {
                break missingView;
            }
            id = R.id.second_image;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (secondImage == null) {
                break missingView;
            }
            id = R.id.advertisement_link;
            TextView advertisementLink = (TextView) ViewBindings.findChildViewById(view, id);
            if (advertisementLink == null) {
                break missingView;
            }
            id = R.id.age_label;
            TextView ageLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (ageLabel == null) {
                break missingView;
            }
            id = R.id.age_value;
            TextView ageValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (ageValue == null) {
                break missingView;
            }
            id = R.id.apr_example;
            TextView aprExample = (TextView) ViewBindings.findChildViewById(view, id);
            if (aprExample == null) {
                break missingView;
            }
            id = R.id.first_loan_label;
            TextView firstLoanLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstLoanLabel == null) {
                break missingView;
            }
            id = R.id.first_loan_value;
            TextView firstLoanValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (firstLoanValue == null) {
                break missingView;
            }
            id = R.id.first_text;
            TextView maxAmountLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (maxAmountLabel == null) {
                break missingView;
            }
            id = R.id.max_amount_value;
            TextView maxAmountValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (maxAmountValue == null) {
                break missingView;
            }
            id = R.id.max_apr_label;
            TextView maxAprLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (maxAprLabel == null) {
                break missingView;
            }
            id = R.id.max_apr_value;
            TextView maxAprValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (maxAprValue == null) {
                break missingView;
            }
            id = R.id.percents_per_day_label;
            TextView percentsPerDayLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (percentsPerDayLabel == null) {
                break missingView;
            }
            id = R.id.percents_per_day_value;
            TextView percentsPerDayValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (percentsPerDayValue == null) {
                break missingView;
            }
            id = R.id.percents_per_year_label;
            TextView percentsPerYearLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (percentsPerYearLabel == null) {
                break missingView;
            }
            id = R.id.percents_per_year_value;
            TextView percentsPerYearValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (percentsPerYearValue == null) {
                break missingView;
            }
            id = R.id.percentage_value;
            TextView percentageValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (percentageValue == null) {
                break missingView;
            }
            id = R.id.receiving_time_label;
            TextView receivingTimeLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (receivingTimeLabel == null) {
                break missingView;
            }
            id = R.id.receiving_time_value;
            TextView receivingTimeValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (receivingTimeValue == null) {
                break missingView;
            }
            id = R.id.second_text;
            TextView slogan = (TextView) ViewBindings.findChildViewById(view, id);
            if (slogan == null) {
                break missingView;
            }
            id = R.id.term_label;
            TextView termLabel = (TextView) ViewBindings.findChildViewById(view, id);
            if (termLabel == null) {
                break missingView;
            }
            id = R.id.term_value;
            TextView termValue = (TextView) ViewBindings.findChildViewById(view, id);
            if (termValue == null) {
                break missingView;
            }
            id = R.id.age_row;
            ConstraintLayout ageRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (ageRow == null) {
                break missingView;
            }
            id = R.id.first_loan_row;
            ConstraintLayout firstLoanRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (firstLoanRow == null) {
                break missingView;
            }
            id = R.id.info_links;
            LinearLayoutCompat infoLinks = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
            if (infoLinks == null) {
                break missingView;
            }
            id = R.id.container;
            ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (cardLayout == null) {
                break missingView;
            }
            id = R.id.max_amount_row;
            ConstraintLayout maxAmountRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (maxAmountRow == null) {
                break missingView;
            }
            id = R.id.max_apr_row;
            ConstraintLayout maxAprRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (maxAprRow == null) {
                break missingView;
            }
            id = R.id.percentage_row;
            ConstraintLayout percentageRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (percentageRow == null) {
                break missingView;
            }
            id = R.id.percents_per_day_row;
            ConstraintLayout percentsPerDayRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (percentsPerDayRow == null) {
                break missingView;
            }
            id = R.id.percents_per_year_row;
            ConstraintLayout percentsPerYearRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (percentsPerYearRow == null) {
                break missingView;
            }
            id = R.id.receiving_time_row;
            ConstraintLayout receivingTimeRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (receivingTimeRow == null) {
                break missingView;
            }
            id = R.id.term_row;
            ConstraintLayout termRow = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (termRow == null) {
                break missingView;
            }
            // The inflated root becomes the binding root, so the item layout's top element must be
            // a ConstraintLayout or this cast throws ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            // Argument order must match the OfferCardBinding constructor's parameter order. Many
            // arguments share one view type, so a swap would still compile but bind the wrong
            // views.
            OfferCardBinding binding = new OfferCardBinding(root, favouriteButton, getLoanButton, firstImage,
                    secondImage, advertisementLink, ageLabel, ageValue, aprExample,
                    firstLoanLabel, firstLoanValue, maxAmountLabel, maxAmountValue, maxAprLabel,
                    maxAprValue, percentsPerDayLabel, percentsPerDayValue, percentsPerYearLabel, percentsPerYearValue,
                    percentageValue, receivingTimeLabel, receivingTimeValue, slogan, termLabel,
                    termValue, ageRow, firstLoanRow, infoLinks,
                    cardLayout, maxAmountRow, maxAprRow, percentageRow,
                    percentsPerDayRow, percentsPerYearRow, receivingTimeRow, termRow);
            return new OfferViewHolder(this, binding);
        }
        // Reached only through a break. For example, if age_value is missing, id still holds
        // R.id.age_value and the message ends with its full resource name.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which creates only OfferViewHolder instances.
        OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
        OffersAdapter offersAdapter = offerViewHolder.adapter;
        OfferCardBinding offerCardBinding = offerViewHolder.binding;
        // Any exception while binding is logged and the rest of the binding is skipped, so a
        // failing offer leaves its card partly filled instead of stopping the list.
        try {
            ArrayList offerList = offersAdapter.offers;
            Context context = offersAdapter.context;
            OfferModel offerModel = (OfferModel) offerList.get(position);
            // The language chosen here decides the word order in the first loan and max amount
            // rows below.
            String language = offersAdapter.localeManager.getLanguage(context);
            View card = offerCardBinding.card;
            TextView sloganText = offerCardBinding.slogan;
            TextView sumLabel = offerCardBinding.sumLabel;
            // Clipping to the outline cuts the card's children to the shape of its background.
            card.setClipToOutline(true);
            // Glide loads the image asynchronously into the logo view and drops an earlier request
            // for that same view when the holder is reused.
            Glide.with(context).load(offerModel.getImage()).into(offerCardBinding.logo);
            sloganText.setClipToOutline(true);
            sloganText.setText(offerModel.getSlogan());

            // Parameter rows this offer wants to show
            List<String> visibleParams = offerModel.getVisibleParams();

            // Each flag drives one row below. Every row is set to VISIBLE or GONE on each bind,
            // because a reused holder keeps the visibility left by the offer it showed before.
            boolean showZeroPercent = visibleParams.contains("first_loan");
            boolean showMaxAmount = visibleParams.contains("max_amount");
            boolean showTerm = visibleParams.contains("term");
            boolean showAge = visibleParams.contains("age");
            boolean showMaxApr = visibleParams.contains("max_apr");
            boolean showAprExample = visibleParams.contains("apr_example");
            boolean showReceivingTime = visibleParams.contains("receiving_time");
            boolean showPercentsPerDay = visibleParams.contains("percents_per_day");
            boolean showPercentsPerYear = visibleParams.contains("percents_per_year");
            boolean showRealApr = visibleParams.contains("percentage");

            View firstLoanRow = offerCardBinding.firstLoanRow;
            AppSettingsStore settingsStore = offersAdapter.strings;
            CountryRepository translations = offersAdapter.offerStrings;
            if (showZeroPercent) {
                firstLoanRow.setVisibility(View.VISIBLE);
                // The first loan row shows the offer's minimum amount, formatted by
                // AppLogger.formatAmount with the settings store.
                String minAmountStr = AppLogger.formatAmount(Double.valueOf(offerModel.getMinAmount()), settingsStore);
                SpannableStringBuilder firstLoanText = new SpannableStringBuilder();
                // The zero-percent value appears only when the flag equals 1 and a value exists;
                // any other flag value, or a null value, leaves it out.
                if (offerModel.getZeroPercent() == 1 && offerModel.getZeroPercentValue() != null) {
                    firstLoanText.append(offerViewHolder.emphasize(offerModel.getZeroPercentValue()));
                    firstLoanText.append(" ");
                }
                // Word order depends on the language: 'kk' puts up_to after the amount, 'vi' puts
                // it before with a line break, and any other language puts it before with a space.
                // Example with language en, currency USD, right alignment and an amount formatted
                // as 100: translated up_to, a space, then 100 and USD emphasized and joined by a
                // non-breaking space.
                if (!language.equals("kk")) {
                    if (language.equals("vi")) {
                        firstLoanText.append(translations.translate("up_to"));
                        firstLoanText.append("\n");
                    } else {
                        firstLoanText.append(translations.translate("up_to"));
                        firstLoanText.append(" ");
                    }
                }
                if (offersAdapter.currencyAlignedLeft) {
                    // The non-breaking space keeps the amount and currency on one line when the
                    // text wraps.
                    firstLoanText.append(offerViewHolder.emphasize(offersAdapter.currency + "\u00a0" + minAmountStr));
                } else {
                    firstLoanText.append(offerViewHolder.emphasize(minAmountStr + "\u00a0" + offersAdapter.currency));
                }
                if (language.equals("kk")) {
                    firstLoanText.append(" ");
                    firstLoanText.append(translations.translate("up_to"));
                }
                offerCardBinding.firstLoanValue.setText(firstLoanText);
            } else {
                firstLoanRow.setVisibility(View.GONE);
            }

            View maxAmountRow = offerCardBinding.maxAmountRow;
            TextView maxAmountValue = offerCardBinding.maxAmountValue;
            if (showMaxAmount) {
                maxAmountRow.setVisibility(View.VISIBLE);
                String maxAmountStr = AppLogger.formatAmount(Double.valueOf(offerModel.getMaxAmount()), settingsStore);
                SpannableStringBuilder maxAmountText = new SpannableStringBuilder();
                // For 'kk' the max prefix is left out and, unlike the first loan row, nothing is
                // added after the amount.
                if (!language.equals("kk")) {
                    maxAmountText.append(translations.translate("max"));
                    maxAmountText.append(" ");
                }
                if (offersAdapter.currencyAlignedLeft) {
                    maxAmountText.append(offerViewHolder.emphasize(offersAdapter.currency + "\u00a0" + maxAmountStr));
                } else {
                    maxAmountText.append(offerViewHolder.emphasize(maxAmountStr + "\u00a0" + offersAdapter.currency));
                }
                maxAmountValue.setText(maxAmountText);
            } else {
                maxAmountRow.setVisibility(View.GONE);
            }

            View termRow = (ConstraintLayout) offerCardBinding.termRow;
            CountryRepository country = offersAdapter.settings;
            if (showTerm) {
                termRow.setVisibility(View.VISIBLE);
                String minTerm = offerModel.getMinTermLocalized();
                String maxTerm = offerModel.getMaxTermLocalized();
                // For country 'ua' only the maximum term is shown, after up_to. Elsewhere the
                // range is shown, collapsed to one value when both strings are equal: min 30 and
                // max 30 show 30, while 7 and 30 show 7 - 30.
                if (country.countryId.equals("ua")) {
                    SpannableStringBuilder termText = new SpannableStringBuilder();
                    termText.append(translations.translate("up_to"));
                    termText.append(" ");
                    termText.append(offerViewHolder.emphasize(maxTerm));
                    offerCardBinding.termValue.setText(termText);
                } else {
                    String termRange = minTerm + " - " + maxTerm;
                    TextView termValue = offerCardBinding.termValue;
                    if (minTerm.equals(maxTerm)) {
                        termValue.setText(minTerm);
                    } else {
                        termValue.setText(termRange);
                    }
                }
            } else {
                termRow.setVisibility(View.GONE);
            }

            View ageRow = offerCardBinding.ageRow;
            if (showAge) {
                ageRow.setVisibility(View.VISIBLE);
                SpannableStringBuilder ageText = new SpannableStringBuilder();
                // Only the two bounds are emphasized; the dash between them stays plain.
                ageText.append(offerViewHolder.emphasize(offerModel.getMinYears()));
                ageText.append(" - ");
                ageText.append(offerViewHolder.emphasize(offerModel.getMaxYears()));
                offerCardBinding.ageValue.setText(ageText);
            } else {
                ageRow.setVisibility(View.GONE);
            }

            // Receiving time, max APR and the daily and yearly percents are shown as plain model
            // text with no emphasis or prefix.
            View receivingTimeRow = offerCardBinding.receivingTimeRow;
            if (showReceivingTime) {
                receivingTimeRow.setVisibility(View.VISIBLE);
                String receivingTime = offerModel.getReceivingTimeLocalized();
                offerCardBinding.receivingTimeValue.setText(receivingTime);
            } else {
                receivingTimeRow.setVisibility(View.GONE);
            }

            View maxAprRow = offerCardBinding.maxAprRow;
            if (showMaxApr) {
                maxAprRow.setVisibility(View.VISIBLE);
                String maxApr = offerModel.getMaxApr();
                offerCardBinding.maxAprValue.setText(maxApr);
            } else {
                maxAprRow.setVisibility(View.GONE);
            }

            View percentsPerDayRow = offerCardBinding.percentsPerDayRow;
            if (showPercentsPerDay) {
                percentsPerDayRow.setVisibility(View.VISIBLE);
                String percentsPerDay = offerModel.getPercentsPerDay();
                offerCardBinding.percentsPerDayValue.setText(percentsPerDay);
            } else {
                percentsPerDayRow.setVisibility(View.GONE);
            }

            View percentsPerYearRow = offerCardBinding.percentsPerYearRow;
            if (showPercentsPerYear) {
                percentsPerYearRow.setVisibility(View.VISIBLE);
                String percentsPerYear = offerModel.getPercentsPerYear();
                offerCardBinding.percentsPerYearValue.setText(percentsPerYear);
            } else {
                percentsPerYearRow.setVisibility(View.GONE);
            }

            TextView advertisementLink = offerCardBinding.advertisementLink;
            // The advertisement link follows the country alone, shown only for 'no', and ignores
            // the visible params.
            if (country.countryId.equals("no")) {
                advertisementLink.setVisibility(View.VISIBLE);
            } else {
                advertisementLink.setVisibility(View.GONE);
            }

            TextView aprExampleText = offerCardBinding.aprExample;
            if (showAprExample) {
                aprExampleText.setVisibility(View.VISIBLE);
                aprExampleText.setText(offerModel.getAprExample());
            } else {
                aprExampleText.setVisibility(View.GONE);
            }

            View percentageRow = offerCardBinding.percentageRow;
            if (showRealApr) {
                percentageRow.setVisibility(View.VISIBLE);
                String aprLabel = translations.translate("real_annual_interest_rate");
                // Spaces inside each bound become non-breaking so each bound stays on one line;
                // only the gaps around the dash can wrap.
                String percentageStr = offerModel.getRealAprMin().replace(" ", "\u00a0") + " - " + offerModel.getRealAprMax().replace(" ", "\u00a0");
                SpannableStringBuilder percentageText = new SpannableStringBuilder();
                percentageText.append(aprLabel);
                percentageText.append("\n");
                percentageText.append(offerViewHolder.emphasize(percentageStr));
                offerCardBinding.percentageValue.setText(percentageText);

                ViewGroup infoLinks = offerCardBinding.infoLinks;
                // Clearing first stops a reused holder from keeping the links added for its
                // previous offer; links are rebuilt only when this row is shown.
                infoLinks.removeAllViews();

                for (InfoLinkModel infoLink : (List<InfoLinkModel>) offerModel.getInfoLinks()) {
                    offerViewHolder.addInfoLink(infoLink);
                }
            } else {
                percentageRow.setVisibility(View.GONE);
            }

            ImageView highlightBadge = (ImageView) offerCardBinding.highlightBadge;
            // Badges go to the first highlightedOffersAmount positions, with one drawable for each
            // position from 0 to 3. For example, with an amount of 3, positions 0, 1 and 2 get
            // badges 1, 2 and 3 and position 3 is hidden. For positions from 4 up to the amount,
            // the view is made visible but its image is not set here.
            if (position < offersAdapter.highlightedOffersAmount) {
                highlightBadge.setVisibility(View.VISIBLE);
                Integer order = null;
                if (position == 0) {
                    order = R.drawable.offer_badge_1;
                } else if (position == 1) {
                    order = R.drawable.offer_badge_2;
                } else if (position == 2) {
                    order = R.drawable.offer_badge_3;
                } else if (position == 3) {
                    order = R.drawable.offer_badge_4;
                }
                if (order != null) {
                    highlightBadge.setImageResource(order);
                }
            } else {
                highlightBadge.setVisibility(View.GONE);
            }

            // These checks run after the position check and override it, so in a
            // FavouritesFragment host or for country 'ua' no position shows a badge.
            Object host = offersAdapter.host;
            if (host instanceof FavouritesFragment) {
                highlightBadge.setVisibility(View.GONE);
            }
            if (offersAdapter.settings.countryId.equals("ua")) {
                highlightBadge.setVisibility(View.GONE);
            }

            OffersListTypeModel offersListTypeModel = offersAdapter.offersListType;
            ImageButtonBase imageButtonBase = (ImageButtonBase) offerCardBinding.favouriteButton;
            // A non-null list type shows the favourite button; in a FavouritesFragment host every
            // card is marked favourite without any lookup.
            if (offersListTypeModel != null) {
                imageButtonBase.setVisibility(View.VISIBLE);
                if (host instanceof FavouritesFragment) {
                    offerViewHolder.markAsFavourite();
                } else {
                    // The drawable is reset before the lookup because a reused holder may still
                    // show the favourite state of its previous offer.
                    imageButtonBase.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favourite, null));
                    String offerId = offerModel.getId();

                    ArrayList favourites = (ArrayList) offersAdapter.resourceStrings.favourites;
                    // Finds the first favourite whose id matches this offer through
                    // ModelIdMatchPredicate. A match marks the card; no match keeps the reset
                    // drawable. With no match, the whole list is scanned on every bind.
                    if (((FavouredOfferReferenceModel) favourites.stream().filter(new ModelIdMatchPredicate(offerId, 1)).findFirst().orElse(null)) != null) {
                        offerViewHolder.markAsFavourite();
                    }
                }
            } else {
                imageButtonBase.setVisibility(View.GONE);
            }

            // Labels are set on every bind so each card uses the current translations.
            offerCardBinding.firstLoanLabel.setText(translations.translate("first_loan"));
            sumLabel.setText(translations.translate("sum"));
            offerCardBinding.termLabel.setText(translations.translate("term"));
            offerCardBinding.ageLabel.setText(translations.translate("age"));
            offerCardBinding.receivingTimeLabel.setText(translations.translate("receiving_time"));
            offerCardBinding.maxAprLabel.setText(translations.translate("max_effective_interest_rate"));
            offerCardBinding.percentsPerDayLabel.setText(translations.translate("percents_per_day"));
            offerCardBinding.percentsPerYearLabel.setText(translations.translate("percents_per_year"));
            advertisementLink.setText(translations.translate("advertisement_link"));
            offerCardBinding.getLoanButton.setText(translations.translate("get_loan"));

            // Country-specific layout adjustments depending on screen size
            if (AppLogger.screenWidthDp(context) >= 480.0f) {
                // On screens at least 480dp wide only country 'am' is changed. The method then
                // returns for every country, so the margin change further down applies only to
                // narrower screens.
                if (country.countryId.equals("am")) {
                    ConstraintLayout parentConstraintLayout = (ConstraintLayout) sumLabel.getParent();
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(parentConstraintLayout);
                    // In ConstraintSet, 7 is END and 0 is the parent, so the sum label's end is
                    // tied to the parent's end with no margin.
                    constraintSet.connect(sumLabel.getId(), 7, 0, 7, 0);

                    int id = sumLabel.getId();
                    if (constraintSet.getConstraint(id) != null) {
                        ConstraintSet.Constraint constraint = constraintSet.getConstraint(id);
                        if (constraint != null) {
                            ConstraintSet.Layout layout = constraint.layout;
                            // Clearing both start links (-1 is unset) and setting
                            // Integer.MIN_VALUE as the gone margin leaves the label anchored only
                            // at its end edge, so it is no longer pulled between two anchors.
                            layout.startToEnd = -1;
                            layout.startToStart = -1;
                            layout.startMargin = 0;
                            layout.goneStartMargin = Integer.MIN_VALUE;
                        }
                    }
                    constraintSet.applyTo(parentConstraintLayout);
                    parentConstraintLayout.setConstraintSet(null);
                    // requestLayout makes the changed constraints take effect on the next layout
                    // pass.
                    parentConstraintLayout.requestLayout();
                    ConstraintLayout parentConstraintLayout2 = (ConstraintLayout) maxAmountValue.getParent();
                    ConstraintSet constraintSet2 = new ConstraintSet();
                    constraintSet2.clone(parentConstraintLayout2);
                    // 3 is TOP and 4 is BOTTOM, so the max amount value sits 8dp below the sum
                    // label, with the dp value converted to pixels for this screen.
                    constraintSet2.connect(maxAmountValue.getId(), 3, sumLabel.getId(), 4, AppLogger.dpToPx(context, 8));
                    constraintSet2.applyTo(parentConstraintLayout2);
                    parentConstraintLayout2.setConstraintSet(null);
                    parentConstraintLayout2.requestLayout();
                    return;
                }
                return;
            }

            // On narrower screens, countries 'am', 'ro' and 'md' give the first loan row 16dp
            // start and end margins, converted to pixels; the params object is changed in place.
            if (country.countryId.equals("am") || country.countryId.equals("ro") || country.countryId.equals("md")) {
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) firstLoanRow.getLayoutParams();
                layoutParams.setMarginStart(AppLogger.dpToPx(context, 16));
                layoutParams.setMarginEnd(AppLogger.dpToPx(context, 16));
            }
        } catch (Exception exception) {
            AppLogger.logException(exception, true);
        }
    }

    /**
     * Reads the project settings JSON into the highlight count, currency and alignment that
     * onBindViewHolder uses. Only cards bound after this call reflect the new values.
     */
    public final void loadHighlightedOffersConfig() {
        JSONObject config;
        String projectSettings = this.strings.getProjectSettings();
        try {
            config = new JSONObject(projectSettings);
            // getInt and getString throw JSONException when a key is missing or has the wrong
            // type, which stops reading here. For example, if highlighted_offers_amount is read
            // but currency is missing, the new count is kept while currency and alignment keep
            // their earlier values.
            this.highlightedOffersAmount = config.getInt("highlighted_offers_amount");
            this.currency = config.getString("currency");
            // The alignment key is optional; without it the currency goes after the amount.
            if (config.has("currency_alignment_to_left")) {
                this.currencyAlignedLeft = config.getBoolean("currency_alignment_to_left");
            } else {
                this.currencyAlignedLeft = false;
            }
        } catch (JSONException e) {
            // Parse failures are logged, not rethrown, so a bad settings string leaves the adapter
            // running with its earlier values.
            AppLogger.logException(e, true);
        }
    }
}
