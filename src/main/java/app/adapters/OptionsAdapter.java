/*
 * Binds option rows for the country, language and sorting pickers. onCreateViewHolder inflates one
 * layout per mode and wraps it in the matching holder, and onBindViewHolder casts the holder back,
 * writes the row text and, for languages and sorting, marks the row that matches the current
 * choice, read from preferences on every bind. viewType is never read, so every row in one adapter
 * uses the same holder class. Any failure while binding is logged through AppLogger and stops that
 * stage of the bind.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import bindings.ButtonRowBinding;
import bindings.FooterItemBinding;

import app.sorting.SortingBottomSheet;
import sorting.SortingState;

import app.languagesettings.OfferCardItem;

import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.LanguageModel;
import com.veltelin.selberex.data.models.SortingOptionModel;
import com.veltelin.selberex.ui.activities.main.MainActivity;
import com.veltelin.selberex.ui.components.ButtonBase;

import app.languagesettings.LocaleManager;

import app.logging.AppLogger;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

/**
 * Adapter for three option lists, chosen by mode. Mode 0 takes CountryModel rows, mode 1
 * LanguageModel rows, and mode 2 SortingOptionModel rows. preferences holds a SortingState in mode
 * 2 and a LocaleManager in modes 0 and 1; binding casts it to match.
 */
public final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row models, cast per mode at bind time; the list reference is kept as passed.
     */
    public final ArrayList items;

    public final Context context;

    public final Object host;
    public final Object preferences;

    /**
     * Sorting mode. The given SortingState is kept as preferences, and its selectedOption decides
     * which row is marked.
     */
    public OptionsAdapter(
            Context ctx,
            SortingBottomSheet panel,
            ArrayList list,
            SortingState state
    ) {
        mode = 2;
        context = ctx;
        host = panel;
        items = list;

        preferences = state;
    }

    /**
     * Country mode. A fresh AppSettingsStore feeds both CountryRepository.fromStore and
     * LocaleManager.of; the resulting LocaleManager supplies the language for country names.
     */
    public OptionsAdapter(
            Context ctx,
            MainActivity activity,
            ArrayList list
    ) {
        mode = 0;
        context = ctx;
        host = activity;
        items = list;

        AppSettingsStore store = new AppSettingsStore(ctx, 7);
        preferences = LocaleManager.of(
                store, CountryRepository.fromStore(store));
    }

    // 0: countries, 1: languages, otherwise: sorting options
    public final int mode;

    /**
     * Language mode, built the same way as country mode; here the LocaleManager's language also
     * decides which row gets the check mark.
     */
    public OptionsAdapter(
            Context ctx,
            OfferCardItem fragment,
            ArrayList list
    ) {
        mode = 1;
        context = ctx;
        host = fragment;
        items = list;

        AppSettingsStore store = new AppSettingsStore(ctx, 7);
        preferences = LocaleManager.of(
                store, CountryRepository.fromStore(store));
    }

    /**
     * All three branches return the list size; an empty list shows no rows and a null list throws.
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position
    ) {
        // mode is fixed by the constructor, so each branch's cast matches the holder that
        // onCreateViewHolder made for the same mode.
        switch (mode) {
            case 0: {
                // Country rows only get their localized name; they receive no check mark and no
                // background here.
                CountryNameViewHolder countryHolder = (CountryNameViewHolder) holder;
                OptionsAdapter countryAdapter = countryHolder.adapter;

                try {
                    // The language is asked of the LocaleManager on each bind. A cast failure or
                    // any exception in this chain is caught, logged, and leaves the button text
                    // unchanged.
                    String countryName = ((CountryModel)
                            countryAdapter.items
                                    .get(position))
                            .getLocalizedName(
                                    ((LocaleManager) countryAdapter.preferences)
                                            .getLanguage(
                                                    countryAdapter
                                                            .context
                                            )
                            );

                    countryHolder.binding
                            .button
                            .setText(countryName);
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                }

                return;
            }
            case 1: {
                // The holder's adapter is this adapter, so its items, context and preferences are
                // the ones the constructor set.
                LanguageViewHolder langHolder = (LanguageViewHolder) holder;

                ButtonRowBinding langBinding =
                        langHolder.binding;

                OptionsAdapter langAdapter =
                        langHolder.adapter;

                ArrayList list;
                try {
                    list = langAdapter.items;
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                    return;
                }

                Context ctx = langAdapter.context;

                boolean isSelected;

                try {
                    LanguageModel languageModel = (LanguageModel) list
                            .get(position);

                    String languageName = languageModel

                            .getDisplayName();

                    langBinding.button
                            .setText(languageName);

                    // A row is selected when its id equals the current language string exactly, so
                    // case matters: en and EN differ. A null id throws here and ends the bind.
                    isSelected = languageModel

                            .getId()
                            .equals(
                                    ((LocaleManager) langAdapter
                                            .preferences)
                                            .getLanguage(ctx)
                            );
                } catch (Exception e2) {
                    AppLogger.logException(e2, true);
                    return;
                }
                // The icon and background are set in a second try, so a resource failure still
                // leaves the new text in place.
                ButtonBase languageButton = langBinding.button;

                try {
                    // Unselected rows have the check mark cleared because holders are reused;
                    // without the else branch a recycled row could keep an old mark.
                    if (isSelected) {
                        Resources resources = ctx.getResources();
                        Drawable drawable = ResourcesCompat.getDrawable(
                                resources,

                                R.drawable.ic_check, null);

                        languageButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null, null, drawable, null);
                    } else {
                        languageButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null, null, null, null);
                    }
                    // The first row gets R.drawable.bg_option_row_first and every other row R.drawable.bg_option_row. The last row
                    // gets no special case here, unlike the flag list.
                    if (position == 0) {
                        // Example: in a three-language list, position 0 gets bg_option_row_first,
                        // and positions 1 and 2 both get bg_option_row.
                        languageButton
                                .setBackground(
                                        AppCompatResources.getDrawable(ctx,
                                                R.drawable.bg_option_row_first));
                        return;
                    }
                    languageButton
                            .setBackground(
                                    AppCompatResources.getDrawable(ctx,
                                            R.drawable.bg_option_row));
                } catch (Exception e3) {
                    AppLogger.logException(e3, true);
                }
                return;
            }
            default: {
                // Sorting rows only get their name text and the selection view's background.
                OfferTypeViewHolder typeHolder = (OfferTypeViewHolder) holder;
                FooterItemBinding footerBinding =
                        typeHolder.binding;
                OptionsAdapter typeAdapter =
                        typeHolder.adapter;
                boolean isSelected;

                try {
                    // An index outside the list or a model of another type is caught below and
                    // ends the bind before the background step.
                    SortingOptionModel sortOption = (SortingOptionModel)
                            typeAdapter.items
                                    .get(position);

                    String sortName = sortOption.getName();

                    footerBinding.nameText
                            .setText(sortName);

                    String sortValue = sortOption
                            .getId();

                    // equals is called on selectedOption, so a null selectedOption throws, is
                    // logged, and leaves the old background in place.
                    isSelected = ((SortingState)
                            typeAdapter
                                    .preferences)
                            .selectedOption.equals(sortValue);
                } catch (Exception e4) {
                    AppLogger.logException(e4, true);

                    return;
                }
                View selectionView =
                        footerBinding.selectionView;

                Context ctx =
                        typeAdapter.context;

                try {
                    // Selected rows get R.drawable.bg_sort_option_selected and others R.drawable.bg_sort_option. Both branches set a
                    // background, so a rebound holder never keeps an old one.
                    if (isSelected) {
                        Resources resources = ctx.getResources();
                        Drawable drawable = ResourcesCompat.getDrawable(
                                resources,

                                R.drawable.bg_sort_option_selected, null);

                        selectionView
                                .setBackground(drawable);
                        return;
                    }
                    Resources resources = ctx.getResources();
                    Drawable drawable = ResourcesCompat.getDrawable(
                            resources,

                            R.drawable.bg_sort_option, null);

                    selectionView
                            .setBackground(drawable);
                } catch (Exception e5) {
                    AppLogger.logException(e5, true);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType
    ) {
        switch (mode) {
            case 0: {
                // Country rows use item_country with its country_button, and language rows below
                // use item_language with language_button; both become a ButtonRowBinding that the
                // holders read as binding.button.
                View view = LayoutInflater.from(
                                parent.getContext())
                        .inflate(
                                R.layout.item_country,
                                parent, false);

                ButtonBase
                        buttonBase = (ButtonBase)
                        ViewBindings.findChildViewById(view, R.id.country_button);

                // findChildViewById returns null when the inflated layout has no such id, which
                // leads to the exception below.
                if (buttonBase != null) {
                    ButtonRowBinding binding =
                            new ButtonRowBinding(
                                    (ConstraintLayout) view,
                                    buttonBase
                            );

                    return new CountryNameViewHolder(
                            this, binding
                    );
                }

                // Only one view is required here, so the message always names country_button.
                String str = "Missing required view with ID: ".concat(
                        view.getResources()
                                .getResourceName(
                                        R.id.country_button));

                // Throwing at creation keeps a broken layout from reaching onBindViewHolder, whose
                // casts assume every view exists.
                throw new NullPointerException(str);
            }
            case 1: {
                View view = LayoutInflater.from(
                                parent.getContext())
                        .inflate(
                                R.layout.item_language,
                                parent, false);

                ButtonBase
                        buttonBase = (ButtonBase)
                        ViewBindings.findChildViewById(view, R.id.language_button);

                if (buttonBase != null) {
                    ButtonRowBinding binding =
                            new ButtonRowBinding(
                                    (ConstraintLayout) view,
                                    buttonBase
                            );
                    return new LanguageViewHolder(
                            this, binding
                    );
                }

                String str = "Missing required view with ID: ".concat(
                        view.getResources()
                                .getResourceName(
                                        R.id.language_button));

                throw new NullPointerException(str);
            }
            default: {
                // The layout is inflated against parent without attaching it, as RecyclerView
                // attaches item views itself.
                View view = LayoutInflater.from(
                                parent.getContext())
                        .inflate(
                                R.layout.item_sorting_option, parent,
                                false);

                // Three views are required, checked in order sorting_option_indicator,
                // sorting_option_name, sorting_option_container; missingId moves forward before
                // each lookup, so a missing name view puts sorting_option_name in the message.
                int missingId = R.id.sorting_option_indicator;
                ImageView
                        imageView = (ImageView)
                        ViewBindings.findChildViewById(view, R.id.sorting_option_indicator);

                if (imageView != null) {
                    missingId = R.id.sorting_option_name;
                    TextView textView = (TextView)
                            ViewBindings.findChildViewById(view, R.id.sorting_option_name);

                    if (textView != null) {
                        missingId = R.id.sorting_option_container;
                        ConstraintLayout constraintLayout = (ConstraintLayout)
                                ViewBindings.findChildViewById(view, R.id.sorting_option_container);

                        if (constraintLayout != null) {
                            FooterItemBinding binding =
                                    new FooterItemBinding(
                                            (ConstraintLayout) view,
                                            imageView,
                                            textView,
                                            constraintLayout
                                    );
                            // Sorting rows use OfferTypeViewHolder, created with this adapter and
                            // the binding.
                            return new OfferTypeViewHolder(
                                    this, binding);
                        }
                    }
                }

                // getResourceName turns the numeric id into its package:type/name form for the
                // message.
                String str = "Missing required view with ID: ".concat(
                        view.getResources()
                                .getResourceName(
                                        missingId));

                throw new NullPointerException(str);
            }
        }
    }
}
