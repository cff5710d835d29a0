/*
 * Checks that CountryParser turns one JSON country entry into a CountryModel, and that it returns
 * null for an entry lacking the fields it needs.
 */
package app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veltelin.selberex.data.models.CountryModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryParserTest {

    @Test
    public void countryEntryGivesLowerCaseIdNamesAndLanguagesAndAnIncompleteOneIsRejected() throws Exception {
        // The id is given in upper case so the next assertion shows that the parser lowers it. The
        // languages array keeps its order, so index 1 is Tagalog.
        CountryModel country = CountryParser.parseCountry(new JSONObject("{\"id\":\"PH\",\"flag_img_src\":\"https://x/ph.png\","
                + "\"localized_name\":{\"en\":\"Philippines\",\"tl\":\"Pilipinas\"},"
                + "\"languages\":[{\"id\":\"en\",\"display_name\":\"English\"},{\"id\":\"tl\",\"display_name\":\"Tagalog\"}]}"));
        assertEquals("ph", country.getId());
        assertEquals("Pilipinas", country.getLocalizedName("tl"));
        assertEquals("tl", country.getLanguages().get(1).getId());
        assertEquals("Tagalog", country.getLanguages().get(1).getDisplayName());

        // This entry has only an id and an empty localized_name, with no flag_img_src or
        // languages, and parseCountry returns null for it rather than a partial model.
        assertNull(CountryParser.parseCountry(new JSONObject("{\"id\":\"ph\",\"localized_name\":{}}")));
    }
}
