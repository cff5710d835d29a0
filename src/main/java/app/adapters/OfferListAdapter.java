/*
 * Binds a list of OfferModel rows into RecyclerView rows built from item_offer_row, showing a
 * logo, a slogan and a maximum amount with currency. The constructor sets up the settings,
 * translation, country and locale helpers once and reads the currency and its side from the
 * project-settings JSON. onBindViewHolder then reads these shared fields through the holder's
 * adapter reference for every row. onCreateViewHolder checks that each required child view exists
 * before wrapping the row in an OfferListViewHolder, which forwards row clicks.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.UserProfile;

import com.bumptech.glide.Glide;
import com.veltelin.selberex.data.models.OfferModel;

import app.languagesettings.LocaleManager;

import java.util.ArrayList;

import app.offertypes.OffersEmptyItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AppLogger;

import views.OfferBinding;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public final class OfferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppSettingsStore apiHelper;
    public final CountryRepository amountFormatter;
    public final Context context;
    /**
     * Currency label from the project-settings JSON; stays null if that JSON cannot be parsed or
     * has no "currency" key.
     */
    public String currency;
    /**
     * Whether the currency goes before the amount; starts as false and changes only when the JSON
     * holds the alignment key.
     */
    public Boolean currencyOnLeft;
    public final OffersEmptyItem viewModel;
    public final ArrayList offers;
    public final CountryRepository settingsHelper;
    public final LocaleManager localeManager;
    public final UserProfile localeHelper;

    ///
    /// Конструктор. Создаёт остальные поля класса и получает значения настроечных полей.
    ///
    public OfferListAdapter(Context context, OffersEmptyItem viewModel, ArrayList offers) {
        Boolean alignLeft = Boolean.FALSE;
        this.currencyOnLeft = alignLeft;
        this.context = context;
        this.viewModel = viewModel;
        this.offers = offers;
        // The same settings store is passed to the translation, country and locale helpers and
        // later to the amount formatter.
        AppSettingsStore settings = new AppSettingsStore(context, 7);
        this.apiHelper = settings;
        CountryRepository translations = CountryRepository.getInstance(context, settings);
        this.amountFormatter = translations;
        CountryRepository country = CountryRepository.fromStore(settings);
        this.settingsHelper = country;
        this.localeManager = LocaleManager.of(settings, country);
        UserProfile profile = UserProfile.getInstance(context);
        this.localeHelper = profile;
        String projectSettings = settings.getProjectSettings();

        // Parse errors are logged, not thrown, so the adapter is still built and the currency
        // field keeps its default of null.
        try {
            JSONObject json = new JSONObject(projectSettings);
            // getString throws when "currency" is absent, which also skips the alignment read
            // below.
            this.currency = json.getString("currency");
            String alignmentKey = "currency_alignment_to_left";
            // The alignment key is optional; without it the currency follows the amount.
            if (json.has(alignmentKey)) {
                alignLeft = json.getBoolean(alignmentKey);
                this.currencyOnLeft = alignLeft;
            }
        } catch (JSONException e) {
            AppLogger.logException(e, true);
        }

    }

    @Override
    public final int getItemCount() {
        return this.offers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Shared state is read through holder.adapter, the adapter that created this holder.
        OfferListViewHolder holder = (OfferListViewHolder)viewHolder;
        OfferListAdapter adapter = holder.adapter;

        Context context;
        OfferModel offer;
        String language;
        boolean isUaCountry;
        OfferBinding binding;
        // If any step in this block fails, the exception is logged and binding stops, so the row
        // keeps whatever the reused holder showed before.
        try {
            context = adapter.context;
            offer = (OfferModel)adapter.offers.get(position);
            language = adapter.localeManager.getLanguage(context);
            int lastIndex = adapter.offers.size() - 1;
            binding = holder.binding;
            // The last row hides its divider; the others show it, also when their holder is reused.
            ((View)binding.divider).setVisibility(position == lastIndex ? 8 : 0);

            Glide.with(context).load(offer.getImage()).into((ImageView)binding.logo);
            isUaCountry = adapter.settingsHelper.countryId.equals("ua");
        } catch (Exception e) {
            AppLogger.logException(e, true);
            return;
        }

        TextView title = (TextView)binding.title;
        try {
            // Для страны «ua» заголовку задаётся отдельный шрифт.
            if (isUaCountry) {
                // A restricted context gets a null typeface, which means the default one;
                // otherwise the offer_title_font resource is loaded.
                title.setTypeface(context.isRestricted() ? null
                        : ResourcesCompat.getFont(context, R.font.offer_title_font));
            }

            title.setText(offer.getSlogan());
            // The maximum amount is boxed as a Double and formatted with the shared settings
            // store.
            String amount = AppLogger.formatAmount(Double.valueOf(offer.getMaxAmount()), adapter.apiHelper);
            String prefix = "";
            // Для языка «kk» слово «max» перед суммой не выводится.
            if (!language.equals("kk")) {
                prefix = adapter.amountFormatter.translate("max") + " ";
            }

            String text = adapter.currencyOnLeft.booleanValue()
                    ? prefix + adapter.currency + "\u00a0" + amount
                    : prefix + amount + "\u00a0" + adapter.currency;
            ((TextView)binding.amount).setText(text);
        } catch (Exception e) {
            AppLogger.logException(e, true);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to the parent because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_row, parent, false);
        // missingId always names the view being looked up next, so the exception below reports the
        // first required child that is absent.
        int missingId = R.id.logo;
        ImageView logo = (ImageView)ViewBindings.findChildViewById(view, R.id.logo);
        if (logo != null) {
            missingId = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, R.id.divider);
            if (divider != null) {
                missingId = R.id.first_text;
                TextView firstText = (TextView)ViewBindings.findChildViewById(view, R.id.first_text);
                if (firstText != null) {
                    missingId = R.id.second_text;
                    TextView secondText = (TextView)ViewBindings.findChildViewById(view, R.id.second_text);
                    if (secondText != null) {
                        missingId = R.id.container;
                        ConstraintLayout container = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.container);
                        if (container != null) {
                            missingId = R.id.view_2b6;
                            // view_2b6 and view_2c5 are only checked for presence; they are not
                            // passed into the binding.
                            if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.view_2b6) != null) {
                                missingId = R.id.view_2c5;
                                if ((ConstraintLayout)ViewBindings.findChildViewById(view, R.id.view_2c5) != null) {
                                    // The inflated root itself must be a ConstraintLayout, since
                                    // the binding stores it as one.
                                    ConstraintLayout root = (ConstraintLayout)view;
                                    OfferBinding binding = new OfferBinding(root, logo, divider, firstText, secondText, container);
                                    OfferListViewHolder holder = new OfferListViewHolder(this, binding);
                                    return holder;
                                }
                            }
                        }
                    }
                }
            }
        }

        // This point is reached only when a lookup returned null, and the resource name of that id
        // goes into the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
