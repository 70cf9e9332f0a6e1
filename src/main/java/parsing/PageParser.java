/*
 * Base for page parsers that do all their work inside the constructor from an HTTP Response: the
 * HTML is loaded and parsed, the theme is read from the stylesheet link, six notification counters
 * are scraped for that theme, and then the subclass's parse runs. Any exception marks the parser
 * as failed and adds the URL and theme to Crashlytics as custom keys. Afterwards the URL and HTML
 * go to AppServices.apiService, either as an error report or, when shouldReport agrees, as a
 * normal analytic report. Each logging step first checks AppServices.crashlyticsService and raises
 * an exception when it is missing.
 */
package parsing;

import app.tasks2.TaskLauncher;
import core.BaseParser;
import core.AppServices;
import parsing.MessageUtils;

import java.util.HashMap;

import okhttp3.Response;

import one.furaffnoc.android.common.services.Logger;
import one.furaffnoc.android.new1.common.exceptions.ParseException;

import checks.Preconditions;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class PageParser extends BaseParser {
    /**
     * Either "classic" or "beta" once detectTheme returns; it stays null if the constructor failed
     * earlier, and is "other" when detection itself failed.
     */
    public String theme;

    /**
     * Each counter is a string of digits taken from the page, or "" when its element could not be
     * read; it stays null if parseCounts never ran.
     */
    public String submissions;

    public String journals;

    public String comments;

    public String favorites;

    public String watches;

    public String messages;

    public PageParser(Response response) {
        // failed and errorMessage are reset up front so only the catch blocks below set them.
        this.failed = false;
        this.errorMessage = null;
        this.response = response;
        this.document = null;
        String html = null;
        try {
            // A null response is turned into a plain Exception so it follows the generic failure
            // path, leaving errorMessage null.
            if (this.response == null) {
                throw new Exception();
            }
            // loadHtml comes from BaseParser; if it throws, html stays null and the document is
            // never parsed.
            html = loadHtml();
            this.document = MessageUtils.parseDocument(html);
            // Order matters: parseCounts branches on theme, so detectTheme must run first, and
            // parse runs last so subclasses can rely on both.
            detectTheme();
            parseCounts();
            parse();
            this.failed = false;
        } catch (ParseException e1) {
            this.failed = true;
            this.errorMessage = e1.getMessage();
            e1.printStackTrace();
            reportContext();
            // If crashlyticsService is missing, throwUninitialized runs and throw null guarantees
            // the constructor ends with an exception.
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e1);
            } else {
                Preconditions.throwUninitialized("crashlyticsService");
                throw null;
            }
        } catch (Exception e1) {
            this.failed = true;
            e1.printStackTrace();
            reportContext();
            if (AppServices.crashlyticsService != null) {
                Logger.logException(e1);
            } else {
                Preconditions.throwUninitialized("crashlyticsService");
                throw null;
            }
        }
        // Successful parses and ParseException failures take this branch and send the page only
        // when shouldReport returns true; failures from any other exception take the else branch
        // and always send the error report.
        if (!this.failed || this.errorMessage != null) {
            if (shouldReport())
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("url", this.response.request().url().toString());
                    // html is still null when loading failed or the response was missing, so an
                    // empty string is sent.
                    String str1 = html;
                    if (html == null)
                        str1 = "";
                    hashMap.put("html", str1);
                    // An Exception raised on the missing-apiService path is caught by the inner
                    // catch and logged rather than leaving the constructor.
                    try {
                        TaskLauncher iApiService = AppServices.apiService;
                        if (iApiService != null) {
                            iApiService.sendAnalyticHtml(hashMap);
                            return;
                        }
                        Preconditions.throwUninitialized("apiService");
                        throw null;
                    } catch (Exception exception) {
                        if (AppServices.crashlyticsService != null) {
                            Logger.logException(exception);
                            return;
                        }
                        Preconditions.throwUninitialized("crashlyticsService");
                        throw null;
                    }
                } catch (Exception exception) {
                    if (AppServices.crashlyticsService != null) {
                        Logger.logException(exception);
                        return;
                    }
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
        } else {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                // With a null response this lookup throws, and the outer catch logs that instead
                // of sending anything.
                hashMap.put("url", this.response.request().url().toString());
                String str = html;
                if (html == null)
                    str = "";
                hashMap.put("html", str);
                try {
                    TaskLauncher iApiService = AppServices.apiService;
                    if (iApiService != null) {
                        iApiService.sendAnalyticHtmlError(hashMap);
                        return;
                    }
                    Preconditions.throwUninitialized("apiService");
                    throw null;
                } catch (Exception exception) {
                    if (AppServices.crashlyticsService != null) {
                        Logger.logException(exception);
                        return;
                    }
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    return;
                }
                Preconditions.throwUninitialized("crashlyticsService");
                throw null;
            }
        }
    }

    /**
     * The subclass's part: reads its own fields from the document once theme and counters are
     * set. An exception thrown here marks the page as failed.
     */
    public abstract void parse() throws Exception;

    /**
     * url falls back to "unknown" without a response, and theme is whatever detectTheme left,
     * possibly null.
     */
    public final void reportContext() {
        Response response = this.response;
        String str = "unknown";
        if (response != null)
            str = response.request().url().toString();
        FirebaseCrashlytics.getInstance().setCustomKey("url", str);
        FirebaseCrashlytics.getInstance().setCustomKey("theme", this.theme);
    }

    /**
     * Each of the six counters is read in its own try block, so one missing element empties only
     * that counter: first() gives null when nothing matches, and the resulting exception is logged
     * before the counter is set to "".
     */
    public final void parseCounts() {
        if (this.theme.equals("classic")) {
            try {
                // Classic pages keep the count in the link's title; only the first space-separated
                // word is kept and stripped of non-digits, so a title "1,234 new" gives "1,234"
                // and then "1234".
                String str = this.document.select("a[href=/msg/submissions/]").first().attr("title");
                String[] array1 = str.split(" ");
                String replaceAll = array1[0].replaceAll("\\D", "");
                this.submissions = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.submissions = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    // With crashlyticsService missing, this throw leaves parseCounts, reaches the
                    // constructor's generic catch, and fails the same check there again.
                    throw null;
                }
            }
            try {
                String str = this.document.select("a[href=/msg/others/#journals]").first().attr("title");
                String[] array1 = str.split(" ");
                String replaceAll = array1[0].replaceAll("\\D", "");
                this.journals = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.journals = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select("a[href=/msg/others/#comments]").first().attr("title");
                String[] array1 = str.split(" ");
                String replaceAll = array1[0].replaceAll("\\D", "");
                this.comments = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.comments = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select("a[href=/msg/others/#favorites]").first().attr("title");
                String[] array1 = str.split(" ");
                String replaceAll = array1[0].replaceAll("\\D", "");
                this.favorites = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.favorites = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select("a[href=/msg/others/#watches]").first().attr("title");
                String[] array1 = str.split(" ");
                String replaceAll = array1[0].replaceAll("\\D", "");
                this.watches = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.watches = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select("a[href=/msg/pms/]").first().attr("title");
                String[] array1 = str.split(" ");
                String replaceAll = array1[0].replaceAll("\\D", "");
                this.messages = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.messages = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
        }
        // Not an else-if, but theme holds one value, so at most one block runs.
        if (this.theme.equals("beta")) {
            try {
                // Beta pages use the link's text inside the mobile notification bar; every digit
                // in the whole text is kept, so "12 S" gives "12" while a text such as "1 of 2"
                // would also give "12".
                String str = this.document.select(".mobile-notification-bar > a[href=/msg/submissions/]").first().text();
                String replaceAll = str.replaceAll("\\D", "");
                this.submissions = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.submissions = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select(".mobile-notification-bar > a[href=/msg/others/#journals]").first().text();
                String replaceAll = str.replaceAll("\\D", "");
                this.journals = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.journals = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select(".mobile-notification-bar > a[href=/msg/others/#comments]").first().text();
                String replaceAll = str.replaceAll("\\D", "");
                this.comments = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.comments = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select(".mobile-notification-bar > a[href=/msg/others/#favorites]").first().text();
                String replaceAll = str.replaceAll("\\D", "");
                this.favorites = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.favorites = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select(".mobile-notification-bar > a[href=/msg/others/#watches]").first().text();
                String replaceAll = str.replaceAll("\\D", "");
                this.watches = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.watches = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
            try {
                String str = this.document.select(".mobile-notification-bar > a[href=/msg/pms/]").first().text();
                String replaceAll = str.replaceAll("\\D", "");
                this.messages = replaceAll;
            } catch (Exception exception) {
                if (AppServices.crashlyticsService != null) {
                    Logger.logException(exception);
                    this.messages = "";
                } else {
                    Preconditions.throwUninitialized("crashlyticsService");
                    throw null;
                }
            }
        }
    }

    /**
     * Picks the href of the stylesheet links whose href matches the regex /themes. Beta is tested
     * after classic, so an href containing both yields "beta"; with neither, theme is set to
     * "other" and the plain Exception marks the page as failed with errorMessage null.
     */
    public final void detectTheme() throws Exception {
        String themeHref = this.document.select("link[rel=stylesheet]").select("[href~=/themes]").attr("href");
        this.theme = "other";
        if (themeHref.contains("themes/classic"))
            this.theme = "classic";
        if (themeHref.contains("themes/beta"))
            this.theme = "beta";
        if (this.theme.contains("other"))
            throw new Exception();
    }
}
