/*
 * Checks that CountryNameComparator orders countries by their name in the given language code and
 * compares those names with the given Collator.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;

import com.veltelin.selberex.data.models.CountryModel;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class CountryNameComparatorTest {

    /**
     * Gives each country its German name and, as its English name, the upper-cased id, so sorting
     * by English would give at, de, pl, which differs from the German order de, at, pl.
     */
    private static CountryModel country(String id, String germanName) {
        LinkedHashMap<String, String> names = new LinkedHashMap<>();
        names.put("de", germanName);
        names.put("en", id.toUpperCase(Locale.ROOT));
        return new CountryModel(id, null, names, new ArrayList<>());
    }

    @Test
    public void countryGridIsSortedByNameInTheCurrentLanguageWithItsCollator() {
        List<CountryModel> countries = new ArrayList<>(Arrays.asList(
                country("pl", "Polen"), country("at", "Österreich"), country("de", "Deutschland")));

        // The German collator places Österreich between Deutschland and Polen, while a plain
        // code-point comparison would put Ö after P and give de, pl, at.
        countries.sort(new CountryNameComparator("de", Collator.getInstance(Locale.GERMAN)));

        assertEquals("de", countries.get(0).getId());
        assertEquals("at", countries.get(1).getId());
        assertEquals("pl", countries.get(2).getId());
    }
}
