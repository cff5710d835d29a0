/*
 * Shows one loan offer in a dialog fragment. onCreate decodes the offer from a JSON string
 * argument with Gson, and onCreateView inflates the layout, checks that each required child view
 * exists and packs them into a FragmentOfferBinding. onViewCreated then fills the hint labels with
 * translated strings, reads the currency and its side from the project settings JSON, and shows or
 * hides each detail row by whether its key is in the offer's visible-parameter list. The binding
 * is valid only from onCreateView until onDestroyView, which clears it. A ViewModel state observer
 * and a task delayed by one second each receive this fragment.
 */
package app.offer;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.selberex.wrapper.ViewHolderWrapper;

import databinding.FragmentOfferBinding;
import databinding.ItemInfoLinkBinding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.adapters.InfoLinkClickListener;
import observers.ViewStateObserver;
import tasks.DelayedTask;
import androidx.core.text.HtmlCompat;
import app.logging.AppLogger;

import com.google.gson.Gson;
import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.InfoLinkModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import app.languagesettings.LocaleManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.binding.ViewBindings;
import app.util.Texts;

/**
 * Acts as its own click listener, so onClick must tell views apart by identity; only the close
 * button is registered here.
 */
public class OfferFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Created in onViewCreated from the context; the two CountryRepository instances, the
     * LocaleManager and formatAmount all read from it, and its project settings JSON supplies the
     * currency fields.
     */
    public AppSettingsStore appConfig;

    /**
     * Source of every translated label: the hints, the "up_to" and "max" prefixes and the
     * real-rate title all come from its translate calls.
     */
    public CountryRepository strings;

    /**
     * Built from the settings store; its countryId chooses how the term row is written, and it is
     * also handed to LocaleManager.
     */
    public CountryRepository locale;

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated and onClick read it
     * without a null check and rely on being called inside that window.
     */
    public FragmentOfferBinding binding;

    /**
     * Scoped to this fragment by ViewModelProvider(this), so the same instance comes back if the
     * view is rebuilt while the fragment lives.
     */
    public OfferViewModel viewModel;

    /**
     * Supplies the language code that decides where the "up_to" word goes around the first-loan
     * amount.
     */
    public LocaleManager localeManager;

    /**
     * Stays null when the fragment has no arguments; onViewCreated reads it without a check, so
     * the fragment must be created with the EXTRA_OFFER_MODEL argument.
     */
    public OfferModel offer; // разобраная модель предложения

    /**
     * Read from the "currency" key of the project settings; if that JSON can't be parsed, it keeps
     * its earlier value, which is null on first use.
     */
    public String currency;

    /**
     * True puts the currency before the amount: with currency "USD" and amount "500" the text is
     * "USD 500" instead of "500 USD", joined by a no-break space.
     */
    public Boolean currencyLeft = false;

    /**
     * Log tag: a fixed prefix followed by the simple class name.
     */
    public static final String TAG = "app.lender.example | " + OfferFragment.class.getSimpleName();

    /**
     * Runs before the dialog and the view exist, so it is the place for the dialog style and for
     * decoding the offer that later steps need.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it runs before the dialog is built, which is why it sits
        // here rather than in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoFloating);
        if(getArguments() != null){
            // The offer arrives as a JSON string under this key; getString returns null when the
            // key is absent, and Gson turns a null string into a null model.
            String jsonDataContainer = getArguments().getString("EXTRA_OFFER_MODEL");
            offer = (OfferModel) new Gson().fromJson(jsonDataContainer, OfferModel.class);
        }
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order; the first null lookup
     * stops the chain and falls through to the exception at the end, so a built binding means
     * every listed view was found.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        // i always holds the ID being looked up, so when a lookup fails the exception can name the
        // view that was missing.
        int i = R.id.convert_container;
        View viewUnderscoreconvert_container = ViewBindings.findChildViewById(view, R.id.convert_container);
        if (viewUnderscoreconvert_container != null) {
            // The convert container is passed to ViewHolderWrapper.bind, and the wrapper it
            // returns goes into the binding instead of the raw view.
            ViewHolderWrapper viewHolderWrapper = ViewHolderWrapper.bind(viewUnderscoreconvert_container);
            i = R.id.go_back;
            ButtonBase buttonBase = (ButtonBase) ViewBindings.findChildViewById(view, R.id.go_back);
            if (buttonBase != null) {
                i = R.id.header_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.header_image);
                if (imageView != null) {
                    i = R.id.main_scroll;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.main_scroll);
                    if (nestedScrollView != null) {
                        i = R.id.offer_age_hint_label;
                        TextView age = (TextView) ViewBindings.findChildViewById(view, R.id.offer_age_hint_label);
                        if (age != null) {
                            i = R.id.offer_age_label;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.offer_age_label);
                            if (textView != null) {
                                i = R.id.offer_apr_hint_label;
                                TextView hintapr = (TextView) ViewBindings.findChildViewById(view, R.id.offer_apr_hint_label);
                                if (hintapr != null) {
                                    i = R.id.offer_credit_cost_hint_label;
                                    TextView costhint = (TextView) ViewBindings.findChildViewById(view, R.id.offer_credit_cost_hint_label);
                                    if (costhint != null) {
                                        i = R.id.offer_credit_cost_label;
                                        TextView cost = (TextView) ViewBindings.findChildViewById(view, R.id.offer_credit_cost_label);
                                        if (cost != null) {
                                            i = R.id.offer_first_loan_hint_label;
                                            TextView firsthint = (TextView) ViewBindings.findChildViewById(view, R.id.offer_first_loan_hint_label);
                                            if (firsthint != null) {
                                                i = R.id.offer_first_loan_label;
                                                TextView first = (TextView) ViewBindings.findChildViewById(view, R.id.offer_first_loan_label);
                                                if (first != null) {
                                                    i = R.id.offer_loan_period_hint_label;
                                                    TextView period = (TextView) ViewBindings.findChildViewById(view, R.id.offer_loan_period_hint_label);
                                                    if (period != null) {
                                                        i = R.id.offer_loan_period_label;
                                                        TextView periodlabel = (TextView) ViewBindings.findChildViewById(view, R.id.offer_loan_period_label);
                                                        if (periodlabel != null) {
                                                            i = R.id.offer_max_apr_hint_label;
                                                            TextView maxapr = (TextView) ViewBindings.findChildViewById(view, R.id.offer_max_apr_hint_label);
                                                            if (maxapr != null) {
                                                                i = R.id.offer_max_apr_label;
                                                                TextView aprlable = (TextView) ViewBindings.findChildViewById(view, R.id.offer_max_apr_label);
                                                                if (aprlable != null) {
                                                                    i = R.id.offer_open_agreement_label;
                                                                    TextView open = (TextView) ViewBindings.findChildViewById(view, R.id.offer_open_agreement_label);
                                                                    if (open != null) {
                                                                        i = R.id.offer_pay_time_hint_label;
                                                                        TextView paytimehint = (TextView) ViewBindings.findChildViewById(view, R.id.offer_pay_time_hint_label);
                                                                        if (paytimehint != null) {
                                                                            i = R.id.offer_pay_time_label;
                                                                            TextView paytime = (TextView) ViewBindings.findChildViewById(view, R.id.offer_pay_time_label);
                                                                            if (paytime != null) {
                                                                                i = R.id.offer_per_lable;
                                                                                TextView per = (TextView) ViewBindings.findChildViewById(view, R.id.offer_per_lable);
                                                                                if (per != null) {
                                                                                    i = R.id.offer_per_hint_label;
                                                                                    TextView perhint = (TextView) ViewBindings.findChildViewById(view, R.id.offer_per_hint_label);
                                                                                    if (perhint != null) {
                                                                                        i = R.id.offer_period_day_hint_label;
                                                                                        TextView perhlabel = (TextView) ViewBindings.findChildViewById(view, R.id.offer_period_day_hint_label);
                                                                                        if (perhlabel != null) {
                                                                                            i = R.id.offer_period_day_label;
                                                                                            TextView pday = (TextView) ViewBindings.findChildViewById(view, R.id.offer_period_day_label);
                                                                                            if (pday != null) {
                                                                                                i = R.id.offer_period_year_hint_label;
                                                                                                TextView yearlabel = (TextView) ViewBindings.findChildViewById(view, R.id.offer_period_year_hint_label);
                                                                                                if (yearlabel != null) {
                                                                                                    i = R.id.offer_period_year_label;
                                                                                                    TextView pyear = (TextView) ViewBindings.findChildViewById(view, R.id.offer_period_year_label);
                                                                                                    if (pyear != null) {
                                                                                                        i = R.id.offer_price_hint_label;
                                                                                                        TextView pricelab = (TextView) ViewBindings.findChildViewById(view, R.id.offer_price_hint_label);
                                                                                                        if (pricelab != null) {
                                                                                                            i = R.id.offer_wraper_a_age;
                                                                                                            ConstraintLayout OfferWraperAge = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_age);
                                                                                                            if (OfferWraperAge != null) {
                                                                                                                i = R.id.offer_wraper_a_apr;
                                                                                                                // This wrapper, and the ones checked the same way
                                                                                                                // below, only has to exist; its reference is not
                                                                                                                // kept in the binding.
                                                                                                                if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_apr)) != null) {
                                                                                                                    i = R.id.offer_wraper_a_btn;
                                                                                                                    ConstraintLayout btnconstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_btn);
                                                                                                                    if (btnconstraintLayout != null) {
                                                                                                                        i = R.id.offer_wraper_a_desc;
                                                                                                                        LinearLayoutCompat offerWraperDesc = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_desc);
                                                                                                                        if (offerWraperDesc != null) {
                                                                                                                            i = R.id.offer_wraper_a_cost;
                                                                                                                            if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_cost)) != null) {
                                                                                                                                i = R.id.offer_wraper_a_ctit;
                                                                                                                                ConstraintLayout offerWraperCtit = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_ctit);
                                                                                                                                if (offerWraperCtit != null) {
                                                                                                                                    i = R.id.offer_wraper_a_fist;
                                                                                                                                    ConstraintLayout offerWraperFist = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_fist);
                                                                                                                                    if (offerWraperFist != null) {
                                                                                                                                        i = R.id.offer_wraper_a_max_apr;
                                                                                                                                        if (((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_max_apr)) != null) {
                                                                                                                                            i = R.id.offer_wraper_a_period;
                                                                                                                                            ConstraintLayout offerWraperPeriod = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_period);
                                                                                                                                            if (offerWraperPeriod != null) {
                                                                                                                                                i = R.id.offer_wraper_a_pos;
                                                                                                                                                ConstraintLayout offerWraperPos = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_pos);
                                                                                                                                                if (offerWraperPos != null) {
                                                                                                                                                    i = R.id.offer_wraper_a_tit;
                                                                                                                                                    ConstraintLayout offerWraperTit = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_tit);
                                                                                                                                                    if (offerWraperTit != null) {
                                                                                                                                                        i = R.id.offer_wraper_a_time;
                                                                                                                                                        ConstraintLayout offerWraperTime = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_time);
                                                                                                                                                        if (offerWraperTime != null) {
                                                                                                                                                            i = R.id.offer_wraper_a_year;
                                                                                                                                                            ConstraintLayout offerWraperYear = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_wraper_a_year);
                                                                                                                                                            if (offerWraperYear != null) {
                                                                                                                                                                i = R.id.vertical_container;
                                                                                                                                                                ConstraintLayout verticalContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.vertical_container);
                                                                                                                                                                if (verticalContainer != null) {
                                                                                                                                                                    // The cast requires the layout's root to be a
                                                                                                                                                                    // ConstraintLayout, otherwise a ClassCastException
                                                                                                                                                                    // is thrown here.
                                                                                                                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                                                                                                                    // The constructor takes its views by position, so
                                                                                                                                                                    // this argument order must match its parameter
                                                                                                                                                                    // order; swapping two views of the same type would
                                                                                                                                                                    // compile and silently bind the wrong view.
                                                                                                                                                                    binding = new FragmentOfferBinding(
                                                                                                                                                                            root,
                                                                                                                                                                            viewHolderWrapper,
                                                                                                                                                                            buttonBase,
                                                                                                                                                                            imageView,
                                                                                                                                                                            nestedScrollView,
                                                                                                                                                                            age,
                                                                                                                                                                            textView,
                                                                                                                                                                            hintapr,
                                                                                                                                                                            costhint,
                                                                                                                                                                            cost,
                                                                                                                                                                            firsthint,
                                                                                                                                                                            first,
                                                                                                                                                                            period,
                                                                                                                                                                            periodlabel,
                                                                                                                                                                            maxapr,
                                                                                                                                                                            aprlable,
                                                                                                                                                                            open,
                                                                                                                                                                            paytimehint,
                                                                                                                                                                            paytime,
                                                                                                                                                                            per,
                                                                                                                                                                            perhint,
                                                                                                                                                                            perhlabel,
                                                                                                                                                                            pday,
                                                                                                                                                                            yearlabel,
                                                                                                                                                                            pyear,
                                                                                                                                                                            pricelab,
                                                                                                                                                                            OfferWraperAge,
                                                                                                                                                                            btnconstraintLayout,
                                                                                                                                                                            offerWraperDesc,
                                                                                                                                                                            offerWraperCtit,
                                                                                                                                                                            offerWraperFist,
                                                                                                                                                                            offerWraperPeriod,
                                                                                                                                                                            offerWraperPos,
                                                                                                                                                                            offerWraperTit,
                                                                                                                                                                            offerWraperTime,
                                                                                                                                                                            offerWraperYear,
                                                                                                                                                                            verticalContainer
                                                                                                                                                                    );
                                                                                                                                                                    // Returned only after the binding is assigned, so
                                                                                                                                                                    // onViewCreated can use it straight away.
                                                                                                                                                                    return root;
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null: if go_back were missing, i would hold
        // R.id.go_back and getResourceName would put that full resource name into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Pairs with onCreateView: the view hierarchy is torn down here while the fragment object may
     * stay alive.
     */
    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Dropping the reference lets the destroyed views be collected; any later use of binding
        // before a new onCreateView would throw.
        binding = null;
    }

    /**
     * Wires the ViewModel, builds the settings and translation helpers, sets static labels and the
     * container width, reads currency settings, fills the offer rows, then posts a delayed task.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        AppLogger.log("onViewCreated", TAG);

        // Fetched after the view exists so the observer below can be tied to the view's lifecycle.
        viewModel = (OfferViewModel) new ViewModelProvider(this).get(OfferViewModel.class);
        // Using the view lifecycle owner stops updates once the view is destroyed; LiveData hands
        // the current value, at first the loading state, to the observer once the view is started.
        viewModel.state.observe(getViewLifecycleOwner(), new ViewStateObserver(this));

        // Order matters: strings and locale are built from appConfig, and localeManager needs both
        // appConfig and locale.
        appConfig = new AppSettingsStore(getContext(), 7);
        strings = CountryRepository.getInstance(getContext(), appConfig);
        locale = CountryRepository.fromStore(appConfig);
        localeManager = LocaleManager.of(appConfig, locale);

        // onClick compares against this same view, so the listener and the identity check must use
        // the same binding field.
        binding.closeButton.setOnClickListener(this);
        // The hint labels get their translated text before any offer data is read, whether or not
        // their rows end up visible.
        binding.firstLoanHint.setText(strings.translate("first_loan")); // Первый заем до
        binding.sumHint.setText(strings.translate("sum")); // Сумма
        ((TextView) binding.termHint).setText(strings.translate("term")); // Срок
        binding.ageHint.setText(strings.translate("age")); // Возраст
        binding.receivingTimeHint.setText(strings.translate("receiving_time")); // Время получения
        binding.maxAprHint.setText(strings.translate("max_effective_interest_rate")); // Макс. эффективная ставка
        binding.perDayHint.setText(strings.translate("percents_per_day")); // Проценты за день
        binding.perYearHint.setText(strings.translate("percents_per_year")); // Проценты за год
        binding.contactInfoHint.setText(strings.translate("contact_information")); // Контактные данные
        binding.closeButton.setText(strings.translate("close")); // Закрыть

        // Clips the container's children to the container's outline, so content does not draw past
        // its outlined shape.
        binding.container.setClipToOutline(true);

        // On screens at least 480dp wide the container gets a fixed width of 400dp converted to
        // pixels; a 600dp-wide tablet shows a 400dp-wide card, while narrower screens keep the
        // layout's width.
        if(AppLogger.screenWidthDp(requireContext()) >= 480.0F){
            final ViewGroup.LayoutParams params = binding.container.getLayoutParams();
            params.width = AppLogger.dpToPx(requireContext(), 400); // Ширина
            // The params are reassigned through setLayoutParams so the width change is applied to
            // the view.
            binding.container.setLayoutParams(params);
        }

        // getString throws when "currency" is missing, which skips the alignment read as well; the
        // catch leaves both fields as they were.
        try {
            final JSONObject configJson = new JSONObject(appConfig.getProjectSettings());
            currency = configJson.getString("currency");
            // The has check makes a missing alignment key mean "currency on the right" instead of
            // throwing.
            if(configJson.has("currency_alignment_to_left")){
                currencyLeft = configJson.getBoolean("currency_alignment_to_left");
            }else{
                currencyLeft = false;
            }
        }catch (JSONException ex){
            AppLogger.logException(ex, true);
        }

        // Without a context the whole offer section is skipped and those views keep their layout
        // defaults; the delayed task below is posted either way.
        if(getContext() != null){
            // The application context is used for the image load and bold spans; Glide then ties
            // the request to the application rather than to this fragment.
            final Context ct_ctx = getContext().getApplicationContext();
            // The language code picks word order below: "kk" and "vi" get special handling for the
            // first-loan text.
            final String genLang = localeManager.getLanguage(ct_ctx);

            /** Изображение */
            final String image = offer.getImage(); // Изображение
            // Glide loads the image URL asynchronously into the header image.
            com.bumptech.glide.Glide.with(ct_ctx).load(image).into(binding.headerImage);

            /** Название */
            binding.title.setClipToOutline(true);
            // Clipping the title to its outline, as with the container, keeps its contents inside
            // its outlined shape.
            binding.title.setText(offer.getTitle()); // Название

            // Each row is shown only if its key is in this list; a row whose key is absent is set
            // to GONE, which also removes its space from the layout.
            final List<String> details = offer.getVisibleParams();

            /** Сумма */
            final boolean sumRang = details.contains("first_loan");
            final boolean sumMax = details.contains("max_amount");

            /** Период */
            final boolean period = details.contains("term");
            final boolean age = details.contains("age");

            /** Время получения */
            final boolean receivingTime = details.contains("receiving_time");

            /** ПСК */
            final boolean max_apr = details.contains("max_apr");
            final boolean pro_day = details.contains("percents_per_day");
            final boolean pro_year = details.contains("percents_per_year");

            /** Реальная процентная ставка */
            final boolean percentage = details.contains("percentage");

            /** Первый заем */
            if(sumRang){
                // Visible rows are set to VISIBLE explicitly, so the result does not depend on the
                // layout's default visibility.
                binding.firstLoanWrapper.setVisibility(View.VISIBLE);
                // The amount is formatted using the app settings before currency and wording are
                // added around it.
                String amount = AppLogger.formatAmount(offer.getFirstLoan(), appConfig);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                // A bold zero-percent label, followed by a space, goes in front only when the flag
                // equals 1 and the label is non-null.
                if(offer.getZeroPercent() == 1){
                    if(offer.getZeroPercentValue() != null){
                        spannableStringBuilder.append(Texts.bold(ct_ctx, offer.getZeroPercentValue()));
                        spannableStringBuilder.append(" ");
                    }
                }

                // "up_to" placement by language: for "en", amount "500" and currency "USD" on the
                // right the text is "up_to 500 USD"; "vi" puts "up_to" on its own line above; "kk"
                // gets no prefix and the word is added after the amount instead.
                if(!genLang.equals("kk")){
                    if(genLang.equals("vi")){
                        spannableStringBuilder.append(strings.translate("up_to"));
                        spannableStringBuilder.append("\n");
                    }else{
                        spannableStringBuilder.append(strings.translate("up_to"));
                        spannableStringBuilder.append(" ");
                    }
                }

                if(currencyLeft){
                    // The no-break space keeps currency and amount together when the text wraps;
                    // only this amount part is bold.
                    spannableStringBuilder.append(Texts.bold(ct_ctx, currency+"\u00A0"+amount));
                }else{
                    spannableStringBuilder.append(Texts.bold(ct_ctx, amount+"\u00A0"+currency));
                }

                // Completes the "kk" case skipped above, giving "500 USD up_to".
                if(genLang.equals("kk")){
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.append(strings.translate("up_to"));
                }

                // The builder keeps its bold spans when set as the text.
                binding.firstLoanValue.setText(spannableStringBuilder); // Первый заем

            }else{
                binding.firstLoanWrapper.setVisibility(View.GONE);
            }


            /** Макс. сумма */
            if(sumMax){
                // Same currency layout as the first loan, but "kk" simply drops the "max" word
                // with no suffix in its place.
                binding.maxAmountWrapper.setVisibility(View.VISIBLE);

                String amount = AppLogger.formatAmount(offer.getMaxAmount(), appConfig);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                if(!genLang.equals("kk")){
                    spannableStringBuilder.append(strings.translate("max"));
                    spannableStringBuilder.append(" ");
                }

                if(currencyLeft){
                    spannableStringBuilder.append(Texts.bold(ct_ctx, currency+"\u00A0"+amount));
                }else{
                    spannableStringBuilder.append(Texts.bold(ct_ctx, amount+"\u00A0"+currency));
                }

                binding.maxAmountValue.setText(spannableStringBuilder); // Макс. cумма

            }else{
                binding.maxAmountWrapper.setVisibility(View.GONE);
            }

            /** Диапозон срока доступности */
            if(period){
                binding.termWrapper.setVisibility(View.VISIBLE);
                // Both bounds come already localized from the model, so they are joined as plain
                // strings without bold.
                final String min = offer.getMinTermLocalized(); // Точка 1
                final String max = offer.getMaxTermLocalized(); // Точка 2

                // Срок доступности для кредита - УКР
                if(locale.countryId.equals("ua")){

                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                    spannableStringBuilder.append(strings.translate("up_to")); // до
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.append(Texts.bold(ct_ctx, max));

                    binding.termValue.setText(spannableStringBuilder);

                }else{
                    // Elsewhere a range is shown: "7 days" and "30 days" give "7 days - 30 days".
                    String term = min + " - " + max; // Диапозон точек

                    // Equal localized bounds collapse to one value, so "30 days" and "30 days"
                    // show just "30 days".
                    if(min.equals(max)){
                        term = min;
                    }

                    binding.termValue.setText(term); // Диапозон между точкой 1 и 2
                }

            }else{
                binding.termWrapper.setVisibility(View.GONE);
            }

            /** Возраст */
            if(age){
                binding.ageWrapper.setVisibility(View.VISIBLE);
                // Both age bounds are bold and joined by " - "; unlike the term, equal bounds are
                // not collapsed.
                String pmin = offer.getMinYears();
                String pmax = offer.getMaxYears();

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                spannableStringBuilder.append(Texts.bold(ct_ctx, pmin));
                spannableStringBuilder.append(" - ");
                spannableStringBuilder.append(Texts.bold(ct_ctx, pmax));

                binding.ageValue.setText(spannableStringBuilder); // Возраст

            }else{
                binding.ageWrapper.setVisibility(View.GONE);
            }

            /** Время получения */
            if(receivingTime){
                binding.receivingTimeWrapper.setVisibility(View.VISIBLE);
                // Receiving time and the three rate values below are shown exactly as the model
                // returns them.
                final String receiving_time = offer.getReceivingTimeLocalized();
                binding.receivingTimeValue.setText(receiving_time);
            }else{
                binding.receivingTimeWrapper.setVisibility(View.GONE);
            }

            /** Проценты */
            if(max_apr){
                binding.maxAprWrapper.setVisibility(View.VISIBLE);
                final String maxapr = offer.getMaxApr();
                binding.maxAprValue.setText(maxapr);
            }else{
                binding.maxAprWrapper.setVisibility(View.GONE);
            }

            if(pro_day){
                binding.perDayWrapper.setVisibility(View.VISIBLE);
                final String day = offer.getPercentsPerDay();
                binding.perDayValue.setText(day);
            }else{
                binding.perDayWrapper.setVisibility(View.GONE);
            }

            if(pro_year){
                binding.perYearWrapper.setVisibility(View.VISIBLE);
                final String year = offer.getPercentsPerYear();
                binding.perYearValue.setText(year);
            }else{
                binding.perYearWrapper.setVisibility(View.GONE);
            }

            /** Реальная процентная ставка */
            if(percentage){
                // This row combines a translated title line with a bold rate range, and also
                // builds the agreement links.
                binding.percentageWrapper.setVisibility(View.VISIBLE);
                final String title = strings.translate("real_annual_interest_rate");
                // Spaces inside each bound become no-break spaces so a bound such as "10 %" stays
                // on one line; only the spaces around the dash can wrap.
                final String inter = offer.getRealAprMin().replace(" ", "\u00A0");
                final String outer = offer.getRealAprMax().replace(" ", "\u00A0");

                // With bounds "10 %" and "25 %" the bold line reads "10 % - 25 %".
                final String minmax = inter + " - " + outer;

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                spannableStringBuilder.append(title);
                spannableStringBuilder.append("\n");
                spannableStringBuilder.append(Texts.bold(ct_ctx, minmax));

                binding.percentageValue.setText(spannableStringBuilder); // Реальная процентная ставка

                /** Ссылки на соглашения */
                binding.linksContainer.removeAllViews();

                // The container is cleared just above so a rebuilt view does not stack duplicate
                // links; links are added only when the "percentage" row is visible.
                final List<InfoLinkModel> links = offer.getInfoLinks();
                for (InfoLinkModel link : links) {
                    // Each link gets its own inflated item; its button shows the link name and
                    // clicks go to an InfoLinkClickListener built from this fragment and the link.
                    final ItemInfoLinkBinding wrapper_link = ItemInfoLinkBinding.inflate(LayoutInflater.from(getContext()));
                    final String linkTittle = link.getName();

                    wrapper_link.button.setText(linkTittle);
                    wrapper_link.button.setOnClickListener(new InfoLinkClickListener(this, link, 1));
                    // Links appear in the order the model lists them.
                    binding.linksContainer.addView(wrapper_link.root); // ссылка на соглашение
                }
            }else{
                binding.percentageWrapper.setVisibility(View.GONE);
            }

            /** Всплывающая подсказка */
            final CharSequence tip = Texts.trim(HtmlCompat.fromHtml(offer.getInfoTitle().trim(), 0));
            // The title is trimmed, parsed as HTML with flag 0 (legacy mode), and the resulting
            // text is passed through Texts.trim before display.
            binding.tipText.setText(tip); // Всплывающая подсказка

            /** Описание */
            final CharSequence description = Texts.trim(HtmlCompat.fromHtml(offer.getInfoDescription().trim(), 0));
            // toString drops the HTML styling, and each newline is doubled so paragraphs get a
            // blank line between them: "a\nb" becomes "a\n\nb".
            binding.descriptionText.setText(description.toString().replaceAll("\n", "\n\n")); // Описание

        }

        // Posted on the main looper one second after setup, whether or not the offer section was
        // filled; DelayedTask receives this fragment.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(this), 1000L);
    }

    @Override
    public final void onClick(View view){
        // Identity comparison: only the close button dismisses the dialog, and clicks on other
        // views are ignored.
        if(view == binding.closeButton){
            dismiss();
        }
    }
}
