/*
 * Builds and updates the background of a MaterialButton: a RippleDrawable whose content is an
 * inset two-layer list of a stroke shape and a filled shape, with a white shape as the ripple
 * mask. The public fields hold the styling inputs (tint, stroke, ripple color, insets, elevation),
 * and updateBackground reads them to build the drawables. Afterwards setShapeAppearance,
 * updatePadding and updateTint find the existing layers through getShapeDrawable and getInnerShape
 * and adjust them in place. Those lookups return null until updateBackground has run, so
 * setShapeAppearance and updateTint leave the drawables untouched before then.
 */
package app.material;

import com.google.android.material.color.MaterialColors;
import androidx.core.graphics.drawable.DrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import app.shape.ShapeBackgroundDrawable;
import app.shape.ShapeHolder;
import com.google.android.material.shape.ShapeAppearanceModel;
import app.shape.ShapeState;
import app.view.ViewRegistry;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.ButtonAccess;
import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper
{
    public final MaterialButton button;

    /**
     * Set by updateBackground and null before that.
     */
    public RippleDrawable rippleDrawable;

    public ColorStateList backgroundTint;

    public ShapeAppearanceModel shapeAppearance;

    public int cornerRadius;

    public int insetTop;
    public int insetRight;
    public int insetLeft;
    public int insetBottom;

    public PorterDuff.Mode tintMode;

    public ColorStateList strokeColor;
    public int strokeWidth;

    public ColorStateList rippleColor;

    /**
     * While this is false, updatePadding rebuilds the whole background so the new insets reach the
     * inset drawable.
     */
    public boolean initialized = false;
    
    /**
     * When true, the stroke layer gets the theme's colorSurface as its stroke color instead of
     * transparent.
     */
    public boolean useThemeColor = false;
    
    /**
     * The white mask shape given to the ripple.
     */
    public ShapeBackgroundDrawable shapeDrawable;

    public int elevation;

    public boolean updating = false;

    public boolean toggleable = true;

    public boolean checkable;

    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance)
    {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * The RippleDrawable built in updateBackground has two layers, content and mask, so this
     * returns layer 1, which is the white mask shape; a third layer, if present, would be returned
     * instead. Returns null when there is no ripple or it has fewer than two layers.
     */
    public final ShapeHolder getInnerShape()
    {
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1)
        {
            if (this.rippleDrawable.getNumberOfLayers() > 2)
            {
                return (ShapeHolder) this.rippleDrawable.getDrawable(2);
            }
            return (ShapeHolder) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Layer 0 of the ripple is an inset around a two-layer list: the stroke layer (index 0) and the fill layer (index 1).
     */
    public final ShapeBackgroundDrawable getShapeDrawable(final boolean invert)
    {
        if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0)
        {
            // invert false picks layer 1, the fill drawable, and true picks layer 0, the stroke
            // drawable.
            return (ShapeBackgroundDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!invert ? 1 : 0);
        }
        return null;
    }

    /**
     * Stores the model for later rebuilds and pushes it into whichever fill, stroke and mask
     * shapes already exist.
     */
    public final void setShapeAppearance(ShapeAppearanceModel appearance)
    {
        this.shapeAppearance = appearance;
        if (this.getShapeDrawable(false) != null)
        {
            this.getShapeDrawable(false).setShapeAppearanceModel(appearance);
        }
        if (this.getShapeDrawable(true) != null)
        {
            this.getShapeDrawable(true).setShapeAppearanceModel(appearance);
        }
        if (this.getInnerShape() != null)
        {
            this.getInnerShape().setShapeAppearanceModel(appearance);
        }
    }

    /**
     * Sets the vertical insets and shifts the vertical padding by the same amounts.
     */
    public final void updatePadding(final int top, final int bottom)
    {
        final WeakHashMap viewMap = ViewRegistry.views;
        final int paddingStart = this.button.getPaddingStart();
        final int paddingTop = this.button.getPaddingTop();
        final int paddingEnd = this.button.getPaddingEnd();
        final int paddingBottom = this.button.getPaddingBottom();
        // The old insets are kept so the padding shifts only by the difference.
        final int deltaTop = this.insetTop;
        final int deltaBottom = this.insetBottom;

        // The new insets must be stored before the rebuild below, which reads them.
        this.insetBottom = bottom;
        this.insetTop = top;

        if (!this.initialized)
        {
            this.updateBackground();
        }

        // Padding moves by the change in inset, not by the inset itself. Example: paddingTop 20,
        // old insetTop 4 and new top 6 give 20 + 6 - 4 = 22.
        this.button.setPaddingRelative(paddingStart, paddingTop + top - deltaTop, paddingEnd, paddingBottom + bottom - deltaBottom);
    }

    /**
     * Builds the background: a ripple over an inset layer list of the stroke and fill shapes, masked by a white shape.
     */
    public final void updateBackground()
    {
        // The fill layer gets the background tint, the optional tint mode, and the configured
        // stroke width and color.
        final ShapeBackgroundDrawable fillDrawable = new ShapeBackgroundDrawable(this.shapeAppearance);

        fillDrawable.attachContext(this.button.getContext());

        DrawableCompat.setTintList(fillDrawable, this.backgroundTint);

        if (this.tintMode != null)
        {
            DrawableCompat.setTintMode(fillDrawable, this.tintMode);
        }

        fillDrawable.state.strokeWidth = this.strokeWidth;
        fillDrawable.invalidateSelf();
        final ShapeState fillState = fillDrawable.state;
        // onStateChange runs only when the stroke color reference changes, which lets the drawable
        // resolve the new list for its current state.
        if (fillState.strokeColor != this.strokeColor)
        {
            fillState.strokeColor = this.strokeColor;
            fillDrawable.onStateChange(fillDrawable.getState());
        }

        final ShapeBackgroundDrawable strokeDrawable = new ShapeBackgroundDrawable(this.shapeAppearance);

        // Tint 0 is transparent, so this layer draws only its stroke, colored with colorSurface or
        // transparent depending on useThemeColor.
        strokeDrawable.setTint(0);

        final int strokeTint = this.useThemeColor ? MaterialColors.getColor(this.button, com.google.android.material.R.attr.colorSurface) : 0;
        strokeDrawable.state.strokeWidth = this.strokeWidth;
        strokeDrawable.invalidateSelf();
        final ColorStateList strokeTintList = ColorStateList.valueOf(strokeTint);
        final ShapeState strokeState = strokeDrawable.state;
        if (strokeState.strokeColor != strokeTintList)
        {
            strokeState.strokeColor = strokeTintList;
            strokeDrawable.onStateChange(strokeDrawable.getState());
        }

        this.shapeDrawable = new ShapeBackgroundDrawable(this.shapeAppearance);

        DrawableCompat.setTint(this.shapeDrawable, -1);

        // The ripple color goes through RippleUtils.sanitizeRippleDrawableColor. The insets apply
        // to the stroke and fill layers only, and the mask shape is not inset.
        this.rippleDrawable = new RippleDrawable
        (
            RippleUtils.sanitizeRippleDrawableColor(this.rippleColor),
            new InsetDrawable
            (
                new LayerDrawable
                (
                    new Drawable[]{ strokeDrawable, fillDrawable }
                ),
                this.insetLeft,
                this.insetTop,
                this.insetRight,
                this.insetBottom
            ),
            this.shapeDrawable
        );

        ButtonAccess.setInternalBackground(this.button, this.rippleDrawable);

        // Elevation and the button's current drawable state go to the fill layer only, after the
        // ripple is in place so the lookup can find it.
        ShapeBackgroundDrawable drawable = this.getShapeDrawable(false);
        if (drawable != null)
        {
            drawable.setElevation(this.elevation);
            drawable.setState(this.button.getDrawableState());
        }
    }

    /**
     * Reapplies stroke width and stroke colors to the existing fill and stroke layers without
     * rebuilding the background. Nothing happens before updateBackground, and the stroke layer is
     * only updated when the fill layer exists.
     */
    public final void updateTint()
    {
        final ShapeBackgroundDrawable fillDrawable = this.getShapeDrawable(false);
        final ShapeBackgroundDrawable strokeDrawable = this.getShapeDrawable(true);
        if (fillDrawable != null)
        {
            fillDrawable.state.strokeWidth = this.strokeWidth;
            fillDrawable.invalidateSelf();
            final ShapeState fillState = fillDrawable.state;
            if (fillState.strokeColor != this.strokeColor)
            {
                fillState.strokeColor = this.strokeColor;
                fillDrawable.onStateChange(fillDrawable.getState());
            }
            if (strokeDrawable != null)
            {
                // The colorSurface lookup is repeated here so that a change to useThemeColor takes
                // effect.
                final int strokeTint = this.useThemeColor ? MaterialColors.getColor(this.button, com.google.android.material.R.attr.colorSurface) : 0;
                strokeDrawable.state.strokeWidth = this.strokeWidth;
                strokeDrawable.invalidateSelf();
                final ColorStateList strokeTintList = ColorStateList.valueOf(strokeTint);
                final ShapeState strokeState = strokeDrawable.state;
                if (strokeState.strokeColor != strokeTintList)
                {
                    strokeState.strokeColor = strokeTintList;
                    strokeDrawable.onStateChange(strokeDrawable.getState());
                }
            }
        }
    }
}
