/*
 * Wraps a finished submission-page request. The base class records success or failure from the
 * request and parser; on success the constructor copies the parser's info into a view report. The
 * imported model.ErrorReport is the parser's output here, while the fully qualified
 * views.ErrorReport is what screens read.
 */
package result;

import app.handler.RequestHandlerBase;

import dordetor.parser.SubmissionParser;

import model.ErrorReport;

import network.ClientRequest;

/**
 * The result of loading a submission page: whether it failed (with the parser's message), and the
 * page's data as a report. The report is null when the page failed.
 */
public final class TaskResult extends RequestHandlerBase {
    public final views.ErrorReport report;

    public TaskResult(ClientRequest request, SubmissionParser parser) {
        super(request, parser);
        ErrorReport info = parser.info;
        // failed is set by the base constructor, which has already run. A failed request and a
        // parser without info both leave report null, so readers must check it before use.
        if (this.failed || info == null) {
            this.report = null;
            return;
        }
        // Fields are copied one by one under the names the views use, and the names do not match.
        // For example, previewUrl becomes viewImageSrc, categoryType becomes
        // viewStatisticCategory, and category becomes viewStatisticCategoryTrue.
        views.ErrorReport report = new views.ErrorReport();
        report.viewUrl = info.url;
        report.viewTitle = info.title;
        report.viewImageSrc = info.previewUrl;
        report.viewOriginalSrc = info.downloadUrl;
        report.favUrl = info.favoriteUrl;
        report.isFaved = info.favorite;
        report.viewAuthorSrc = info.authorUrl;
        report.viewAuthorName = info.authorName;
        report.viewAuthorAvatarSrc = info.avatarUrl;
        report.viewDescription = info.description;
        report.viewStatisticCategory = info.categoryType;
        report.viewStatisticCategoryTrue = info.category;
        report.viewStatisticThemeTrue = info.type;
        report.viewStatisticSpecies = info.species;
        report.viewStatisticGender = info.gender;
        report.viewStatisticRating = info.rating;
        report.viewStatisticFavorites = info.favorites;
        report.viewStatisticComments = info.comments;
        report.viewStatisticView = info.views;
        report.viewStatisticPosted = info.date;
        report.viewKeywords = info.keywords;
        report.viewComments = info.commentList;
        this.report = report;
    }
}
