/*
 * Feeds a RecyclerView with one of two row kinds chosen by mode at construction: country rows with
 * a flag, a localized name and a check mark on the selected country, or offer info rows with an
 * HTML title and description. onCreateViewHolder inflates and checks the layout for the mode, and
 * onBindViewHolder casts the holder and the shared fields selection and languageCode to the types
 * that mode's constructor stored. viewType is never read, so every row in one adapter uses the
 * same holder class. Bind failures are logged through AppLogger and skip the rest of that bind.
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
import androidx.fragment.app.Fragment;

import app.push.AppSettingsStore;
import app.push.UserProfile;
import app.push.CountryRepository;

import bindings.CountryFlagBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import app.countrysettings.OfferItemType;

import app.offertabs.OfferTabEmptyFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import bindings.InformationRowBinding;
import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import app.util.Texts;
import app.languagesettings.LocaleManager;

import app.logging.AppLogger;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public final class OfferCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show: CountryModel items in mode 0, OfferModel items otherwise. The list reference
     * is kept as passed, not copied.
     */
    public final ArrayList items;

    public final Context
            context;
    public final Fragment
            host;
    /**
     * Its type depends on the constructor: a CountryRepository in mode 0, an AppSettingsStore
     * otherwise. Only mode 0 binding reads it, as the source of the selected country id.
     */
    public final Object
            selection;
    /**
     * A language String from LocaleManager in mode 0, otherwise the UserProfile instance. Only
     * mode 0 binding reads it, casting it to String.
     */
    public final Object languageCode;

    /**
     * Offer info mode. selection and languageCode get an AppSettingsStore and the UserProfile
     * instance, which info rows never read.
     */
    public OfferCountryAdapter(
            Context ctx,
            OfferTabEmptyFragment fragment, ArrayList list
    ) {
        mode = 1;
        context = ctx;
        host = fragment;
        items = list;

        selection = new AppSettingsStore(ctx, 7);

        languageCode = UserProfile.getInstance(ctx);
    }

    /**
     * Country mode. One AppSettingsStore feeds both the repository that gives the selected country
     * and the LocaleManager, whose language is resolved once here and stored, so a later language
     * change is not seen by this adapter.
     */
    public OfferCountryAdapter(
            Context ctx,
            OfferItemType fragment, ArrayList list
    ) {
        mode = 0;
        context = ctx;
        host = fragment;
        items = list;

        AppSettingsStore store = new AppSettingsStore(ctx, 7);

        selection = CountryRepository.fromStore(store);

        languageCode = LocaleManager.of(
                store,
                (CountryRepository) selection
        ).getLanguage(ctx);
    }

    // 0: country list, otherwise: offer info list
    public final int mode;

    /**
     * Both branches return the list size, so an empty list shows no rows.
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        switch (mode) {
            case 0: {
                // These casts match the holder made by onCreateViewHolder for the same mode, and
                // the holder's adapter is this adapter.
                CountryFlagViewHolder flagHolder = (CountryFlagViewHolder) holder;
                CountryFlagBinding flagBinding = flagHolder.binding;
                OfferCountryAdapter flagAdapter = flagHolder.adapter;
                ArrayList list;
                // Each stage has its own try, so a failure is logged and the bind stops before
                // later stages use values that were never set.
                try {
                    list = flagAdapter.items;
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                    return;
                }
                // The context comes from the holder's adapter and feeds both Glide and the
                // resource lookups below.
                Context ctx = flagAdapter
                        .context;

                CountryModel country;
                RequestBuilder req;
                ImageView flagImg;

                try {
                    country = (CountryModel) list
                            .get(position);

                    // DiskCacheStrategy.ALL keeps both the source and the transformed flag image
                    // on disk, so rebinding the same flag need not fetch it again.
                    req = Glide.with(ctx)
                            .load(
                                    country
                                            .getFlagImgSrc()
                            )
                            .apply(
                                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));

                    flagImg = (ImageView)
                            flagBinding
                                    .content;
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                    return;
                }
                ButtonBase flagBtn = (ButtonBase)
                        flagBinding
                                .value;

                try {
                    // into cancels any earlier Glide request on this ImageView, so a late image
                    // from a previous row cannot land in a recycled holder.
                    req
                            .into(flagImg);

                    // The name is localized with the language code stored at construction.
                    flagBtn
                            .setText(
                                    country
                                            .getLocalizedName(
                                                    (String) flagAdapter
                                                            .languageCode
                                            )
                            );

                    // The row whose id equals selection.value gets drawable R.drawable.ic_check at the end
                    // side. Every other row has it cleared explicitly, because the same holder can
                    // be bound again to another position. A null id throws here and is logged.
                    if (country
                            .getId()
                            .equals((String) ((CountryRepository)
                                    flagAdapter
                                            .selection).countryId)) {
                        // The check icon is loaded with a null theme and placed in the third of
                        // the four compound slots (left, top, right, bottom), after the text.
                        Resources resources = ctx.getResources();
                        Drawable drawable = ResourcesCompat.getDrawable(
                                resources,

                                R.drawable.ic_check, null);

                        flagBtn
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null, null, drawable, null);
                    } else {
                        flagBtn
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        null, null, null, null);
                    }

                    // Background depends on position: the first row gets R.drawable.bg_option_row_first, the last row
                    // none, and middle rows R.drawable.bg_option_row. A one-item list takes the first-row
                    // background, since position 0 is checked first.
                    if (position == 0) {
                        flagBtn
                                .setBackground(
                                        AppCompatResources.getDrawable(ctx,
                                                R.drawable.bg_option_row_first));
                        return;
                    }
                    // Example: with 5 items, position 4 is last and gets no background, while
                    // positions 1 to 3 get the middle-row one.
                    if (position == flagAdapter.items.size() - 1) {
                        flagBtn
                                .setBackground(null);
                        return;
                    }
                    flagBtn
                            .setBackground(
                                    AppCompatResources.getDrawable(ctx,
                                            R.drawable.bg_option_row));
                } catch (Exception e) {
                    AppLogger.logException(e, true);
                }
                return;
            }
            default: {
                ActionViewHolder actionHolder = (ActionViewHolder) holder;
                InformationRowBinding upsBinding = actionHolder.binding;
                try {
                    // A null title or description makes trim throw; the exception is logged and
                    // the remaining steps of this bind are skipped.
                    OfferModel offerModel = (OfferModel)
                            actionHolder.adapter.items.get(position);
                    // The raw string is trimmed before parsing and the parsed text goes through
                    // Texts.trim as well; flag 0 is HtmlCompat's legacy mode.
                    CharSequence infoTitleText = Texts.trim(
                            HtmlCompat.fromHtml(
                                    offerModel.getInfoTitle().trim(),
                                    0
                            )
                    );
                    upsBinding.title
                            .setText(infoTitleText);

                    // Each newline in the parsed description becomes two, so lines a and b
                    // separated by one break show a blank line between them.
                    String infoDescriptionText = Texts.trim(
                                    HtmlCompat.fromHtml(
                                            offerModel.getInfoDescription().trim(),

                                            0
                                    )
                            ).toString()
                            .replaceAll("\n", "\n\n");

                    upsBinding.description
                            .setText(infoDescriptionText);

                } catch (Exception e3) {
                    AppLogger.logException(e3, true);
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
                View view = LayoutInflater.from(
                                parent.getContext())
                        .inflate(
                                R.layout.item_country_flag,
                                parent, false);

                // missingId always names the view about to be looked up, so a failed lookup
                // reports exactly that id; a layout lacking view_121 puts that resource name in
                // the message.
                int missingId = R.id.country_button;
                ButtonBase
                        buttonBase = (ButtonBase)
                        ViewBindings.findChildViewById(view, R.id.country_button);

                if (buttonBase != null) {
                    missingId = R.id.view_121;
                    ImageView imageView = (ImageView)
                            ViewBindings.findChildViewById(view, R.id.view_121);

                    if (imageView != null) {
                        CountryFlagBinding binding =
                                new CountryFlagBinding(
                                        (ConstraintLayout) view,
                                        buttonBase, imageView
                                );

                        return new CountryFlagViewHolder(
                                this, binding
                        );
                    }
                }

                String str = "Missing required view with ID: ".concat(
                        view.getResources()
                                .getResourceName(
                                        missingId));

                // A layout without the required views fails at creation with this
                // NullPointerException, before any bind can run on it.
                throw new NullPointerException(str);
            }
            default: {
                View view = LayoutInflater.from(
                                parent.getContext())
                        .inflate(
                                R.layout.item_offer_info,
                                parent, false);

                // Four views are required, checked in order view_243, view_244, view_2b3,
                // container; missingId moves forward before each lookup.
                int missingId = R.id.view_243;
                TextView upsTitleText = (TextView)
                        ViewBindings.findChildViewById(view, R.id.view_243);

                if (upsTitleText != null) {
                    missingId = R.id.view_244;
                    TextView upsDescriptionText = (TextView)
                            ViewBindings.findChildViewById(view, R.id.view_244);

                    if (upsDescriptionText != null) {
                        missingId = R.id.view_2b3;
                        // view_2b3 must exist but is not stored in the binding.
                        if (((ConstraintLayout)
                                ViewBindings.findChildViewById(view, R.id.view_2b3)) != null) {

                            missingId = R.id.container;

                            ConstraintLayout upsInfoLayout = (ConstraintLayout)
                                    ViewBindings.findChildViewById(view, R.id.container);

                            if (upsInfoLayout != null) {
                                InformationRowBinding binding =
                                        new InformationRowBinding(

                                                (ConstraintLayout) view,
                                                upsTitleText, upsDescriptionText,

                                                upsInfoLayout
                                        );

                                // Info rows use ActionViewHolder, built with this adapter and the
                                // binding.
                                return new ActionViewHolder(
                                        this,
                                        binding
                                );
                            }
                        }
                    }
                }

                String str = "Missing required view with ID: ".concat(
                        view.getResources()
                                .getResourceName(
                                        missingId));

                throw new NullPointerException(str);
            }
        }
    }
}
