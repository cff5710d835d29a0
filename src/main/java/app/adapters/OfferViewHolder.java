/*
 * Holds one offer card of OffersAdapter and fills parts of it on request. The constructor wires
 * the card body and the details button to one OfferFavouriteClickListener in open mode and the
 * favourite button to another in toggle mode. emphasize, markAsFavourite and addInfoLink read the
 * shared adapter's context, settings and host to style text, tint the favourite icon and append
 * link buttons.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.veltelin.selberex.data.models.InfoLinkModel;
import com.veltelin.selberex.ui.components.ImageButtonBase;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemInfoLinkBinding;

import databinding.OfferCardBinding;

import app.util.Texts;
import com.veltelin.selberex.R;

public final class OfferViewHolder extends RecyclerView.ViewHolder {
    public final OffersAdapter adapter;
    public final OfferCardBinding binding;

    public OfferViewHolder(
            OffersAdapter adapter, OfferCardBinding binding
    ) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;

        // One listener instance serves both the card body and the details button, so both open the
        // same offer.
        OfferFavouriteClickListener openListener =
                new OfferFavouriteClickListener(
                        this, 0);

        binding.content
                .setOnClickListener(openListener);

        binding.detailsButton
                .setOnClickListener(openListener);

        ((ImageButtonBase) binding.favouriteButton)

                .setOnClickListener(
                        new OfferFavouriteClickListener(
                                this, 1));
    }

    // "ua" texts are shown without extra styling
    public final SpannableString emphasize(String text) {
        OffersAdapter offersAdapter =
                this.adapter;
        // equals is called on countryId, so it must not be null here; every other value gets the
        // Texts.bold result.
        return offersAdapter.settings.countryId.equals(
                "ua")

                ? new SpannableString(text)

                : Texts.bold(
                offersAdapter.context,
                text
        );
    }

    public final void markAsFavourite() {
        OffersAdapter offersAdapter = this.adapter;
        Resources resources = offersAdapter.context.getResources();

        Drawable drawable = ResourcesCompat.getDrawable(resources,

                R.drawable.ic_favourite_selected,

                null);

        // SRC_IN keeps the drawable's shape from its alpha and paints it in the accent colour. If
        // the drawable could not be loaded, the null still reaches setImageDrawable and clears the
        // button image.
        if (drawable != null)
            drawable.setColorFilter(

                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(

                            ResourcesCompat.getColor(offersAdapter.context
                                            .getResources(),

                                    R.color.accent,

                                    null),

                            BlendModeCompat.SRC_IN));

        ((ImageButtonBase) this.binding.favouriteButton)

                .setImageDrawable(drawable);
    }

    public final void addInfoLink(InfoLinkModel infoLink) {
        OffersAdapter offersAdapter =
                this.adapter;
        // A Fragment host supplies its context; any other host is cast to Activity, so the adapter
        // must be built with one of these two.
        Context fragmentContext = offersAdapter.host
                instanceof Fragment
                ? ((Fragment) offersAdapter.host).getContext() : (Activity)
                offersAdapter.host;
        ItemInfoLinkBinding buttonBinding = ItemInfoLinkBinding.inflate(LayoutInflater.from(fragmentContext));
        buttonBinding.button
                .setText(infoLink.getName());
        // Mode 0 makes InfoLinkClickListener treat its host as a Context, which fragmentContext
        // is.
        buttonBinding.button

                .setOnClickListener(
                        new InfoLinkClickListener(fragmentContext, infoLink, 0));
        // Each call appends one more link button to linksLayout.
        this.binding.linksLayout.addView(buttonBinding.root);
    }
}
