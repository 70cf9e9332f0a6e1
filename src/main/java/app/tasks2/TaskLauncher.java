package app.tasks2;

import listeners.AnalyticHtmlTarget;
import listeners.AnalyticHtmlErrorTarget;
import listeners.FavTaskTarget;
import listeners.AuthorTaskTarget;
import listeners.ViewTaskTarget;
import listeners.WatchTaskTarget;
import listeners.ReportTaskTarget;
import listeners.AuthStateListener;
import listeners.UnFavTaskTarget;
import listeners.UnViewAddTaskTarget;
import listeners.UnWatchTaskTarget;
import listeners.UpdateGfmTaskTarget;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;

import one.furaffnoc.android.common.preferencesDataStore.UserTokenStore;
import one.furaffnoc.android.common.preferencesDataStore.CollectPreferenceFlowKt;
import one.furaffnoc.android.common.preferencesDataStore.PreferenceFlowMapper;
import one.furaffnoc.android.common.services.auths.ApiAuthService;
import one.furaffnoc.android.utils.api.task.analyticHtml.AnalyticHtmlTaskParam;
import one.furaffnoc.android.utils.api.task.analyticHtml.AnalyticHtmlTask;
import one.furaffnoc.android.utils.api.task.analyticHtml.AnalyticHtmlCallback;
import one.furaffnoc.android.utils.api.task.analyticHtmlError.AnalyticHtmlErrorTaskParam;
import one.furaffnoc.android.utils.api.task.analyticHtmlError.AnalyticHtmlErrorTask;
import one.furaffnoc.android.utils.api.task.analyticHtmlError.AnalyticHtmlErrorCallback;
import one.furaffnoc.android.utils.api.task.author.AuthorTaskParam;
import one.furaffnoc.android.utils.api.task.author.AuthorTaskManager;
import one.furaffnoc.android.utils.api.task.author.AuthorCallback;
import one.furaffnoc.android.utils.api.task.fav.FavTaskParam;
import one.furaffnoc.android.utils.api.task.fav.FavTaskManager;
import one.furaffnoc.android.utils.api.task.fav.FavCallback;
import one.furaffnoc.android.utils.api.task.unFav.UnFavTaskParam;
import one.furaffnoc.android.utils.api.task.unFav.UnFavTaskLauncher;
import one.furaffnoc.android.utils.api.task.unFav.UnFavTaskCallback;
import one.furaffnoc.android.utils.api.task.unViewAdd.UnViewAddTaskParam;
import one.furaffnoc.android.utils.api.task.unViewAdd.UnViewAddTaskLauncher;
import one.furaffnoc.android.utils.api.task.unViewAdd.UnViewAddTaskCallback;
import one.furaffnoc.android.utils.api.task.view.ViewTaskParam;
import one.furaffnoc.android.utils.api.task.view.ViewTaskManager;
import one.furaffnoc.android.utils.api.task.view.ViewCallback;
import one.furaffnoc.android.utils.api.task.watch.WatchTaskParam;
import one.furaffnoc.android.utils.api.task.watch.WatchTaskManager;
import one.furaffnoc.android.utils.api.task.watch.WatchCallback;
import app.model.entries.ArticleData;
import views.ErrorReport;
import parsing.MessageUtils;

/**
 * Launches the remote API tasks; each task's callback is created with this
 * instance as its target.
 */
public final class TaskLauncher implements AuthorTaskTarget, FavTaskTarget,
        UnFavTaskTarget, WatchTaskTarget,
        ViewTaskTarget, UnWatchTaskTarget,
        ReportTaskTarget, AuthStateListener, AnalyticHtmlTarget,
        AnalyticHtmlErrorTarget, UnViewAddTaskTarget, UpdateGfmTaskTarget {

    public UserTokenStore dataStore;
    /** The maker API's base URL. */
    public String name;

    /**
     * Reads a long preference, keyed by a string resource: the temporary token's expiry in epoch
     * seconds, as the API gives it. Returns it minus the current time in epoch seconds.
     */
    public final long getRemainingCooldown() {
        UserTokenStore store = dataStore;
        // The preference key name is a string resource
        String str = store.context.getString(2131951650);
        Preferences.Key<Long> key = PreferencesKeys.longKey(str);
        Flow<Preferences> dataFlow = store.dataStore.getData();
        PreferenceFlowMapper preferenceFlowMapper = new PreferenceFlowMapper(dataFlow, key, 2);
        long longValue;
        try {
            // The result must be a non-null Number, or this line throws. A missing key reads as 0.
            longValue = ((Number) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> CollectPreferenceFlowKt.CollectPreferenceFlow(preferenceFlowMapper, continuation))).longValue();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        long nowSeconds = System.currentTimeMillis() / 1000L;
        // Positive while the stored time is still ahead, zero or negative once it has passed. For
        // example, stored 1,000,060 against now 1,000,000 gives 60.
        return longValue - nowSeconds;
    }

    /**
     * Sends the "url" and "html" entries of the map. A missing entry is not an error:
     * String.valueOf(null) gives the text "null". The map itself must not be null.
     */
    public final void sendAnalyticHtml(HashMap hashMap) {

        AnalyticHtmlTaskParam param = new AnalyticHtmlTaskParam(String.valueOf(hashMap.get("url")), String.valueOf(hashMap.get("html")));
        // The callback is built with this launcher as its target, so results are reported back
        // here.
        AnalyticHtmlCallback handler = new AnalyticHtmlCallback(this);

        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new AnalyticHtmlTask(param, handler).invoke(continuation));
    }
    public final void sendAnalyticHtmlError(HashMap hashMap) {

        // Same handling of missing entries as sendAnalyticHtml: an absent key becomes the text
        // "null".
        AnalyticHtmlErrorTaskParam param = new AnalyticHtmlErrorTaskParam(String.valueOf(hashMap.get("url")), String.valueOf(hashMap.get("html")));
        AnalyticHtmlErrorCallback handler = new AnalyticHtmlErrorCallback(this);
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new AnalyticHtmlErrorTask(param, handler).invoke(continuation));
    }
    /**
     * Copies the author fields from the DTO into an AuthorTaskParam and runs the author task
     * through ApiAuthService.
     */
    public final void submitAuthor(ArticleData articleData) {
        final ArticleData userPageDto = articleData;

        // Extract the necessary data from the DTO, under the names the user-page parser fills:
        // title is the user name, subtitle the user link, summary/link/imageUrl the page visits,
        // submissions and favorites counts, featured the watch state.
        String username = userPageDto.title;

        String authorSrcName = MessageUtils.getAuthorSrcName(userPageDto.subtitle);

        String viewsCount = userPageDto.summary;

        String submissionsCount = userPageDto.link;

        String favoritesCount = userPageDto.imageUrl;

        Boolean isWatched = userPageDto.featured;

        // Create the parameters object for the task
        AuthorTaskParam param = new AuthorTaskParam(
                username,
                authorSrcName,
                viewsCount,
                submissionsCount,
                favoritesCount,
                isWatched
        );

        AuthorTaskManager instance = AuthorTaskManager.INSTANCE;
        AuthorCallback callback = new AuthorCallback(this);

        // param and callback are static, so they hold only the values of the latest call. Both are
        // set before execute() is called.
        AuthorTaskManager.param = param;
        AuthorTaskManager.callback = callback;

        new ApiAuthService(instance).execute();
    }

    /**
     * The list is passed on as is, with no check for empty or null.
     */
    public final void submitFav(ArrayList imageIdsDto) {

        final ArrayList imageIds = imageIdsDto;

        // Create the parameters object for the task from the list of image IDs
        FavTaskParam param = new FavTaskParam(imageIds);

        FavTaskManager instance = new FavTaskManager();
        FavCallback callback = new FavCallback(this);

        // This launch's own manager carries them, set before execute().
        instance.param = param;
        instance.callback = callback;

        new ApiAuthService(instance).execute();
    }

    /**
     * Like submitFav: the list is not checked for empty or null.
     */
    public final void submitUnFav(ArrayList imageIdsDto) {

        final ArrayList imageIds = imageIdsDto;

        // Create the parameters object for the task from the list of image IDs
        UnFavTaskParam param = new UnFavTaskParam(imageIds);

        UnFavTaskLauncher instance = new UnFavTaskLauncher();
        UnFavTaskCallback callback = new UnFavTaskCallback(this);

        // This launch's own launcher carries them, set before execute().
        instance.param = param;
        instance.callback = callback;

        new ApiAuthService(instance).execute();
    }

    /**
     * viewIdDto must be a decimal int.
     */
    public final void submitUnViewAdd(String viewIdDto) {

        final String viewId = viewIdDto;

        // Wrap the parsed viewId in a single-element list
        ArrayList<Integer> imageIdsList = new ArrayList<>();
        // A null, non-numeric or out-of-range id throws NumberFormatException before any task
        // starts. For example, "42" becomes the list [42].
        imageIdsList.add(Integer.parseInt(viewId));

        // Create the parameters object for the task from the list of image IDs
        UnViewAddTaskParam param = new UnViewAddTaskParam(imageIdsList);

        UnViewAddTaskLauncher instance = new UnViewAddTaskLauncher();
        UnViewAddTaskCallback callback = new UnViewAddTaskCallback(this);

        // This launch's own launcher carries them, set before execute().
        instance.param = param;
        instance.callback = callback;

        new ApiAuthService(instance).execute();
    }
    public final void submitView(ErrorReport viewDto) {

        final ErrorReport errorReport = viewDto;

        String viewID = MessageUtils.getViewId(errorReport.viewUrl);
        String viewTitle = errorReport.viewTitle;
        // An empty title is sent as "None". A null title throws here.
        String viewTitleWithoutNone = viewTitle.length() == 0 ? "None" : viewTitle;

        String viewUploader = MessageUtils.getAuthorSrcName(errorReport.viewAuthorSrc);
        String viewStatisticCategoryTrue = errorReport.viewStatisticCategoryTrue;
        // These three fields are cast to String; a value of another type throws
        // ClassCastException.
        String viewStatisticThemeTrue = (String) errorReport.viewStatisticThemeTrue;
        String viewStatisticSpecies = (String) errorReport.viewStatisticSpecies;
        String viewStatisticGender = (String) errorReport.viewStatisticGender;
        String viewStatisticRating = errorReport.viewStatisticRating;
        String viewStatisticFavorites = errorReport.viewStatisticFavorites;
        String viewStatisticComments = errorReport.viewStatisticComments;
        String viewStatisticView = errorReport.viewStatisticView;
        String viewOriginalSrc = errorReport.viewOriginalSrc;
        Boolean isFaved = errorReport.isFaved;
        ArrayList viewKeywords = errorReport.viewKeywords;


        ViewTaskParam param = new ViewTaskParam(viewID, viewTitleWithoutNone, viewUploader, viewStatisticCategoryTrue, viewStatisticThemeTrue, viewStatisticSpecies, viewStatisticGender, viewStatisticRating, viewStatisticFavorites, viewStatisticComments, viewStatisticView, viewOriginalSrc, isFaved, viewKeywords);

        ViewCallback callback = new ViewCallback(this);

        ViewTaskManager client = new ViewTaskManager();
        // This launch's own manager carries them, set before execute().
        client.param = param;
        client.callback = callback;
        new ApiAuthService(client).execute();

    }

    /**
     * The only submit method that skips an empty list.
     */
    public final void submitWatch(ArrayList imageIdsDto) {

        final ArrayList imageIds = imageIdsDto;

        // An empty list starts no task. A null list throws.
        if (imageIds.size() < 1 ) return;

        // Create the parameters object for the task from the list of image IDs
        WatchTaskParam param = new WatchTaskParam(imageIds);

        WatchTaskManager instance = new WatchTaskManager();
        WatchCallback callback = new WatchCallback(this);

        instance.param = param;
        instance.callback = callback;

        new ApiAuthService(instance).execute();
    }
}
