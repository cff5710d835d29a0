// Stand-in for the app's own servers (the *.example hosts it calls): a small HTTP server on
// 127.0.0.1 that routes by path, ignores the host, and serves its own data set (data.json beside
// this file). It answers countries, determine-country, dynamic texts (every language of the
// country) and settings per country, loan types, offers and favourites, stores users per
// app instance, and records referrer information, feedback, notification clicks and deep links.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class LenderServer {
    /** /api/{project}-{countryId}/{resource}, as in /api/client.example-ph/settings. */
    private static final Pattern COUNTRY_PATH = Pattern.compile("/api/[^/]+-([a-z]+)/([a-z-]+)");
    private static final List<String> DEVICE_TEXTS = Arrays.asList("fcm_token", "email", "phone");
    private static final List<String> DEVICE_FLAGS = Arrays.asList("can_see_notifications",
            "email_news_subscription_enabled", "phone_news_subscription_enabled");
    private static final List<String> OFFER_TEXTS = Arrays.asList("slogan", "info_title",
            "info_description", "apr_example");

    private final JSONObject data;
    private final HttpServer server;
    private volatile String countryCode;
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    private final List<JSONObject> referrers = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> notificationClicks = new CopyOnWriteArrayList<>();
    private final List<String> deepLinks = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private LenderServer(int port) throws IOException {
        try (InputStream in = LenderServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), UTF_8));
            countryCode = data.getString("determine_country");
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free one (see url()). */
    public static LenderServer start(int port) throws IOException {
        LenderServer lenderServer = new LenderServer(port);
        lenderServer.server.start();
        return lenderServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** Scheme, host and port, the value for the app's selberex.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The country determine-country reports; null leaves country_code out of the answer. */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /** Each request as "METHOD path?query", in the order they came. */
    public List<String> requests() {
        return requests;
    }

    /** The stored device of an app instance, or null. */
    public JSONObject device(String appInstanceId) throws JSONException {
        JSONObject device = devices.get(appInstanceId);
        return device == null ? null : new JSONObject(device.toString());
    }

    /** Per referrer report: "country", and "referrer_data" decoded when it was sent. */
    public List<JSONObject> referrers() {
        return referrers;
    }

    /** Per feedback: its form fields and "country". */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    public List<Map<String, String>> notificationClicks() {
        return notificationClicks;
    }

    /** The decoded deeplink values sent with loan types and offers. */
    public List<String> deepLinks() {
        return deepLinks;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(method + " " + path + (query == null ? "" : "?" + query));
        Map<String, String> params = form(query);
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
        int status = 200;
        JSONObject body;
        try {
            body = route(method, path, params, exchange.getRequestHeaders());
            if (body == null) {
                status = 404;
                body = new JSONObject().put("error", "not found");
            }
        } catch (IllegalArgumentException | JSONException e) {
            status = 400;
            body = error(e);
        } catch (Exception e) {
            status = 500;
            body = error(e);
        }
        byte[] bytes = body.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer for a request, or null for an unknown path, method or country. */
    private JSONObject route(String method, String path, Map<String, String> params, Headers headers)
            throws JSONException {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        String country = headers.getFirst("Country-Id");
        String language = headers.getFirst("Accept-Language");
        language = language == null ? "" : language.split("[-,;]")[0].trim();
        Matcher countryPath = COUNTRY_PATH.matcher(path);
        if (get && path.equals("/api/countries")) {
            return new JSONObject().put("countries", data.getJSONArray("countries"));
        } else if (get && path.endsWith("/determine-country")) {
            return new JSONObject().putOpt("country_code", countryCode);
        } else if (countryPath.matches()) {
            return countryResource(method, countryPath.group(1), countryPath.group(2), params);
        } else if (path.equals("/api/user")) {
            return get ? user(devices.get(String.valueOf(params.get("app_instance_id"))))
                    : post ? user(saveDevice(params)) : null;
        } else if (post && path.equals("/api/user/notification-click")) {
            notificationClicks.add(params);
            return ok();
        } else if (get && path.equals("/api/loantypes")) {
            recordDeepLink(params);
            // Every country's list types: the app keeps them all and picks the active country's.
            return new JSONObject().put("loantypes", data.getJSONArray("loantypes"));
        } else if (get && path.equals("/api/offers")) {
            recordDeepLink(params);
            return offers(params, country == null ? String.valueOf(countryCode).toLowerCase() : country, language);
        } else if (get && path.equals("/api/offers/favourites")) {
            return favourites(params.get("favourites"), language);
        }
        return null;
    }

    private JSONObject countryResource(String method, String countryId, String resource,
                                       Map<String, String> params) throws JSONException {
        JSONObject country = null;
        for (JSONObject each : list(data.getJSONArray("countries"))) {
            if (each.getString("id").equals(countryId)) {
                country = each;
            }
        }
        if (country == null) {
            return null;
        }
        String key = method + " " + resource;
        if (key.equals("GET dynamic-texts")) {
            // The texts of each of the country's languages, by language.
            JSONObject texts = new JSONObject();
            for (JSONObject each : list(country.getJSONArray("languages"))) {
                texts.put(each.getString("id"), data.getJSONObject("texts").getJSONObject(each.getString("id")));
            }
            return new JSONObject().put("dynamic_texts", texts);
        } else if (key.equals("GET settings")) {
            return data.getJSONObject("settings").getJSONObject(countryId);
        } else if (key.equals("POST referrer-information")) {
            JSONObject referrer = new JSONObject().put("country", countryId);
            if (params.containsKey("referrer_data")) {
                referrer.put("referrer_data", new JSONObject(base64(params.get("referrer_data"))));
            }
            referrers.add(referrer);
            return ok();
        } else if (key.equals("POST feedback")) {
            Map<String, String> entry = new HashMap<>(params);
            entry.put("country", countryId);
            feedback.add(entry);
            return ok();
        }
        return null;
    }

    /** Creates the device of app_instance_id on its first post; the fields sent replace the stored ones. */
    private JSONObject saveDevice(Map<String, String> params) throws JSONException {
        String id = params.get("app_instance_id");
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("app_instance_id is required");
        }
        for (String flag : DEVICE_FLAGS) {
            String value = params.get(flag);
            if (value != null && !value.equals("true") && !value.equals("false")) {
                throw new IllegalArgumentException(flag + " must be true or false");
            }
        }
        JSONObject device = devices.get(id);
        if (device == null) {
            device = new JSONObject().put("app_instance_id", id).put("email", JSONObject.NULL)
                    .put("phone", JSONObject.NULL);
            for (String flag : DEVICE_FLAGS) {
                device.put(flag, false);
            }
        }
        for (String text : DEVICE_TEXTS) {
            if (params.containsKey(text)) {
                device.put(text, params.get(text));
            }
        }
        for (String flag : DEVICE_FLAGS) {
            if (params.containsKey(flag)) {
                device.put(flag, Boolean.parseBoolean(params.get(flag)));
            }
        }
        devices.put(id, device);
        return device;
    }

    private static JSONObject user(JSONObject device) throws JSONException {
        if (device == null) {
            return null;
        }
        return new JSONObject().put("user", new JSONObject().put("devices", new JSONArray().put(device)));
    }

    /**
     * With offers_list_type_id, the offers of that list type. Otherwise the country's offers that
     * pass each filter sent: filter[amount.in_between] and filter[age.in_between] ("x" or "from,to")
     * must meet the offer's range, filter[receiving_time.in] lists the accepted minutes.
     */
    private JSONObject offers(Map<String, String> params, String country, String language)
            throws JSONException {
        String listType = params.get("offers_list_type_id");
        String receivingTimes = params.get("filter[receiving_time.in]");
        JSONArray offers = new JSONArray();
        for (JSONObject offer : list(data.getJSONArray("offers"))) {
            boolean keep;
            if (listType != null) {
                keep = holds(offer, listType);
            } else {
                keep = offer.getString("country_id").equals(country)
                        && meets(params.get("filter[amount.in_between]"), offer, "min_amount", "max_amount")
                        && meets(params.get("filter[age.in_between]"), offer, "min_years", "max_years")
                        && (receivingTimes == null || receivingTimes.isEmpty()
                        || Arrays.asList(receivingTimes.split(",")).contains(offer.getString("receiving_time")));
            }
            if (keep) {
                offers.put(localized(offer, language));
            }
        }
        return new JSONObject().put("offers", offers);
    }

    private static boolean meets(String filter, JSONObject offer, String minKey, String maxKey)
            throws JSONException {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        String[] bounds = filter.split(",");
        double from = Double.parseDouble(bounds[0].trim());
        double to = Double.parseDouble(bounds[bounds.length - 1].trim());
        return offer.getDouble(minKey) <= to && offer.getDouble(maxKey) >= from;
    }

    /** The offers the references name, each a {"loantype", "offerId"} of a list type holding it. */
    private JSONObject favourites(String references, String language) throws JSONException {
        if (references == null) {
            throw new IllegalArgumentException("favourites is required");
        }
        JSONArray offers = new JSONArray();
        for (JSONObject reference : list(new JSONArray(references))) {
            for (JSONObject offer : list(data.getJSONArray("offers"))) {
                if (offer.getString("id").equals(reference.getString("offerId"))
                        && holds(offer, reference.getString("loantype"))) {
                    offers.put(localized(offer, language));
                }
            }
        }
        return new JSONObject().put("offers", offers);
    }

    private static boolean holds(JSONObject offer, String listType) throws JSONException {
        JSONArray listTypes = offer.getJSONArray("loantypes");
        for (int i = 0; i < listTypes.length(); i++) {
            if (listTypes.getString(i).equals(listType)) {
                return true;
            }
        }
        return false;
    }

    /** The offer as the app reads it, its texts in the language (else the offer's first one). */
    private JSONObject localized(JSONObject offer, String language) throws JSONException {
        JSONObject out = new JSONObject(offer.toString());
        for (String key : Arrays.asList("country_id", "loantypes", "min_term", "max_term")) {
            out.remove(key);
        }
        for (String key : OFFER_TEXTS) {
            out.put(key, text(offer.getJSONObject(key), language));
        }
        JSONObject terms = data.getJSONObject("terms");
        out.put("min_term_localized", text(terms.getJSONObject(offer.getString("min_term")), language));
        out.put("max_term_localized", text(terms.getJSONObject(offer.getString("max_term")), language));
        out.put("receiving_time_localized", text(data.getJSONObject("receiving_times")
                .getJSONObject(offer.getString("receiving_time")), language));
        for (JSONObject link : list(out.getJSONArray("info_links"))) {
            link.put("name", text(link.getJSONObject("name"), language));
        }
        return out;
    }

    private static String text(JSONObject texts, String language) throws JSONException {
        return texts.has(language) ? texts.getString(language) : texts.getString(texts.keys().next());
    }

    private void recordDeepLink(Map<String, String> params) {
        if (params.containsKey("deeplink")) {
            deepLinks.add(base64(params.get("deeplink")));
        }
    }

    /** Base64 as the app sends it, with line breaks: whitespace is dropped before decoding. */
    private static String base64(String value) {
        return new String(Base64.getDecoder().decode(value.replaceAll("\\s", "")), UTF_8);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return map;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            objects.add(array.getJSONObject(i));
        }
        return objects;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    private static JSONObject error(Exception e) {
        try {
            return new JSONObject().put("error", String.valueOf(e.getMessage()));
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
