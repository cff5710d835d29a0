/*
 * Predicate that accepts offer list types whose isPrimary is true and throws ClassCastException
 * for any other object.
 */
package app.offers;

import com.veltelin.selberex.data.models.OffersListTypeModel;

import java.util.function.Predicate;

public final class OffersListTypePredicate implements Predicate { @Override public final boolean test(final Object value) {  return ((OffersListTypeModel) value).isPrimary(); }}
