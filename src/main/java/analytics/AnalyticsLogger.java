/*
 * Stateless static helpers in which several differently named entry points funnel into one
 * implementation each: the four logging names go to logEvent, the two service names to
 * createService, the seven attribute names to absoluteUrl, and the StringBuilder names to concat
 * or appendAndBuild. The class holds no state of its own, but the StringBuilder helpers append to
 * the caller's builder in place, so a builder reused across calls keeps growing.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.jsoup.nodes.Element;

import one.furaffnoc.android.common.services.AnalyticsService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's small shared helpers: event logging without parameters, Retrofit service creation
 * for the maker API, link attributes made absolute with a prefix, and string building.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logEvent(AnalyticsService service, String event) {
        // A fresh empty map per call, so events never share or carry parameters.
        service.logEvent(event, new HashMap<>());
    }

    public static void logScreen(AnalyticsService service, String event) {
        logEvent(service, event);
    }

    public static void logView(AnalyticsService service, String event) {
        logEvent(service, event);
    }

    public static void track(AnalyticsService service, String event) {
        logEvent(service, event);
    }

    public static void trackEvent(AnalyticsService service, String event) {
        logEvent(service, event);
    }

    /**
     * Adds the Gson converter to the builder, builds it and creates the API interface; callbacks
     * arrive on the main thread, as Retrofit does on Android. The system property api.base.url,
     * when set, points every maker-API call at another server.
     */
    public static <T> T createService(Retrofit.Builder builder, Class<T> service) {
        // Read on each call, so setting the property affects only services created afterwards;
        // without it the builder must already carry a base URL, or build() fails.
        String baseUrl = System.getProperty("api.base.url");
        if (baseUrl != null) {
            builder.baseUrl(baseUrl);
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit tries converter factories in the order added, so any converter the caller put
        // on the builder earlier wins over Gson.
        return builder.addConverterFactory(GsonConverterFactory.create()).callbackExecutor(mainThread::post).build().create(service);
    }

    public static <T> T createApi(Retrofit.Builder builder, Class<T> service) {
        return createService(builder, service);
    }

    /** The element's attribute appended to the prefix, e.g. "https:" + "//host/a.png". */
    public static String absoluteUrl(Element element, String attribute, StringBuilder prefix) {
        return prefix.append(element.attr(attribute)).toString();
    }

    public static String attrUrl(Element element, String attribute, StringBuilder prefix) {
        return absoluteUrl(element, attribute, prefix);
    }

    public static String absAttr(Element element, String attribute, StringBuilder prefix) {
        return absoluteUrl(element, attribute, prefix);
    }

    public static String prefixedAttr(Element element, String attribute, StringBuilder prefix) {
        return absoluteUrl(element, attribute, prefix);
    }

    public static String attrWithPrefix(Element element, String attribute, StringBuilder prefix) {
        return absoluteUrl(element, attribute, prefix);
    }

    public static String resolveHref(Element element, String attribute, StringBuilder prefix) {
        return absoluteUrl(element, attribute, prefix);
    }

    public static String appendAttribute(Element element, String attribute, StringBuilder prefix) {
        return absoluteUrl(element, attribute, prefix);
    }

    public static String join(String first, String second) {
        // A null operand becomes the text "null", e.g. join(null, "x") gives "nullx".
        return first + second;
    }

    public static String concat(String first, Object second) {
        return first + second;
    }

    public static String concat(String first, Object second, String third) {
        return first + second + third;
    }

    public static String concat(StringBuilder builder, Object value, String suffix) {
        // Mutates the caller's builder, so the returned text also stays in it.
        return builder.append(value).append(suffix).toString();
    }

    public static String appendAndClose(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String appendAndClose(StringBuilder builder, Object value, char suffix) {
        // Resolves to the char overload below, appending a single character: builder "id=", value
        // 5, ')' gives "id=5)".
        return appendAndBuild(builder, value, suffix);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String appendAndBuild(StringBuilder builder, Object value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * Same result as concat on a StringBuilder, through the same call.
     */
    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }

    public static String appendAndFinish(StringBuilder builder, Object value, String suffix) {
        return concat(builder, value, suffix);
    }
}
