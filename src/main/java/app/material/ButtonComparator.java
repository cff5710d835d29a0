/*
 * Because false sorts before true, unchecked buttons come first and checked ones last. Among ties,
 * unpressed buttons come before pressed ones, and after that the lower child index comes first.
 */
package app.material;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

/**
 * Orders buttons by checked state, then pressed state, then position in the group.
 */
public final class ButtonComparator implements Comparator
{
    public final MaterialButtonToggleGroup group;

    public ButtonComparator(final MaterialButtonToggleGroup group)
    {
        this.group = group;
    }

    @Override
    public final int compare(final Object first, final Object second)
    {
        final MaterialButton firstButton = (MaterialButton) first;
        final MaterialButton secondButton = (MaterialButton) second;

        // Example: an unchecked button against a checked one gives false.compareTo(true), a
        // negative value, so the unchecked button sorts earlier.
        final int checkedResult = Boolean.valueOf(firstButton.isChecked()).compareTo(secondButton.isChecked());
        if (checkedResult != 0)
            return checkedResult;

        final int pressedResult = Boolean.valueOf(firstButton.isPressed()).compareTo(secondButton.isPressed());
        if (pressedResult != 0)
            return pressedResult;

        final ViewGroup parent = this.group;
        // indexOfChild returns -1 for a view that is not in the group, which sorts it before every
        // member.
        return Integer.valueOf(parent.indexOfChild(firstButton)).compareTo(parent.indexOfChild(secondButton));
    }
}
