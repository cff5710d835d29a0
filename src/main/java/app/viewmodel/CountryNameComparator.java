/*
 * Orders CountryModel objects by their localized name in the given language. It uses the supplied
 * Collator, so the ordering follows that collator's locale rules rather than raw string order.
 * Elements of any other type cause a ClassCastException.
 */
package app.viewmodel;

import com.veltelin.selberex.data.models.CountryModel;

import java.text.Collator;
import java.util.Comparator;

public final class CountryNameComparator implements Comparator {
    public final String languageCode;

    public final Collator collator;

  public CountryNameComparator(String languageCode, Collator collator) {
    this.languageCode = languageCode;
    this.collator = collator;
  }

  @Override
  public final int compare(Object first, Object second) {
    return this.collator.compare(((CountryModel) first).getLocalizedName(this.languageCode), ((CountryModel) second).getLocalizedName(this.languageCode));
  }
}
