package app.push;

/**
 * The app's translations and its countries: the active country, the country list and the
 * favourites. One process-wide instance serves every static factory name the callers use.
 */
public class CountryRepository {
}
