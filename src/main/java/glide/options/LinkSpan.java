package glide.options;

import core.AppServices;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import parsing.MessageUtils;

import checks.Preconditions;

import listeners.WeakTargetHolder;

import navigation.NavigationHelper;

import util.callback.PairHandler;
import util.callback.PairListener;
import util.callback.ResultListener;

import one.furaffnoc.android.common.services.LinkNavigationService;

public final class LinkSpan extends ClickableSpan {
    public LinkMatcher config;

    @Override
    public final void onClick(View view) {
        LinkMatcher linkMatcher = this.config;
        if (linkMatcher.handler != null) {
            TextView textView = (TextView) view;
            // The span must sit in a TextView whose text is Spanned; the span's own start and end
            // positions give the clicked text.
            Spanned spanned = (Spanned) textView.getText();
            CharSequence subSequence = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this));
            LinkHandler linkHandler = linkMatcher.handler;
            String charSequence = subSequence.toString();
            switch (((WeakTargetHolder) linkHandler).kind) {
                case 2:
                    ((LinkNavigationService) ((WeakTargetHolder) linkHandler).target).listener.openUrl(charSequence);
                    break;
                case 3:
                    // normalizeUrl receives the https form. The statement after it only casts and
                    // touches the target, so a null or wrongly typed target fails before any
                    // navigation happens.
                    String normalizeUrl = MessageUtils.normalizeUrl(charSequence.replaceFirst("http://", "https://"));
                    ((LinkNavigationService) ((WeakTargetHolder) linkHandler).target).getClass();
                    // Cases 3, 4, 6, 9 and the default all navigate. If the navigation helper is
                    // unset, they call the precondition helper with its name and then throw, so no
                    // screen opens.
                    NavigationHelper navigationHelper = AppServices.switchFragmentServiceNew;
                    if (navigationHelper != null) {
                        navigationHelper.openUserFavorites(normalizeUrl, false);
                        break;
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                        throw null;
                    }
                case 4:
                    String normalizeUrl2 = MessageUtils.normalizeUrl(charSequence.replaceFirst("http://", "https://"));
                    ((LinkNavigationService) ((WeakTargetHolder) linkHandler).target).getClass();
                    NavigationHelper navigationHelper2 = AppServices.switchFragmentServiceNew;
                    if (navigationHelper2 != null) {
                        navigationHelper2.openUserGallery(normalizeUrl2, false);
                        break;
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                        throw null;
                    }
                case 5:
                    String replaceFirst = charSequence.replaceFirst("http://", "https://");
                    // Example: "a/b#cid:55/" splits into "a/b" and "55/", which gives "55". Text
                    // without "#cid:" passes null as the second value.
                    String[] split = replaceFirst.split("#cid:");
                    String str = null;
                    if (split.length > 1) {
                        str = split[1].replaceAll("/", "");
                    }
                    ((PairListener) ((WeakTargetHolder) linkHandler).target).onPair(replaceFirst, str);
                    break;
                case 6:
                    String replaceFirst2 = charSequence.replaceFirst("http://", "https://");
                    ((LinkNavigationService) ((WeakTargetHolder) linkHandler).target).getClass();
                    // A relative link gets a fixed site address put in front of it; an absolute
                    // link is used as it is.
                    String str2 = LinkNavigationService.isRelativeUrl(replaceFirst2) ? "https://www.dordetor.net".concat(replaceFirst2) : replaceFirst2;
                    NavigationHelper navigationHelper3 = AppServices.switchFragmentServiceNew;
                    if (navigationHelper3 != null) {
                        navigationHelper3.openUserJournals("", str2, false);
                        break;
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                        throw null;
                    }
                // Kind 7 always sends an empty string as the second value.
                case 7:
                    ((PairHandler) ((WeakTargetHolder) linkHandler).target).onPairReceived(charSequence.replaceFirst("http://", "https://"), "");
                    break;
                case 8:
                    String replaceFirst3 = charSequence.replaceFirst("http://", "https://");
                    String[] split2 = replaceFirst3.split("#cid:");
                    // Unlike kind 5, a missing "#cid:" part is reported through onError with the
                    // https text instead of passing null.
                    if (split2.length < 2) {
                        ((ResultListener) ((WeakTargetHolder) linkHandler).target).onError(replaceFirst3);
                        break;
                    } else {
                        ((ResultListener) ((WeakTargetHolder) linkHandler).target).onResult(replaceFirst3, split2[1].replaceAll("/", ""));
                        break;
                    }
                case 9:
                    // Drops the first 27 characters of the https form; text shorter than that
                    // throws StringIndexOutOfBoundsException.
                    String substring = charSequence.replaceFirst("http://", "https://").substring(27);
                    ((LinkNavigationService) ((WeakTargetHolder) linkHandler).target).getClass();
                    NavigationHelper navigationHelper4 = AppServices.switchFragmentServiceNew;
                    if (navigationHelper4 != null) {
                        navigationHelper4.openWatchers("", substring, false);
                        break;
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                        throw null;
                    }
                default:
                    // Any kind not listed, including 0 and 1, opens the watched screen after the
                    // same 27-character cut as kind 9.
                    String substring2 = charSequence.replaceFirst("http://", "https://").substring(27);
                    ((LinkNavigationService) ((WeakTargetHolder) linkHandler).target).getClass();
                    NavigationHelper navigationHelper5 = AppServices.switchFragmentServiceNew;
                    if (navigationHelper5 != null) {
                        navigationHelper5.openWatched("", substring2, false);
                        break;
                    } else {
                        Preconditions.throwUninitializedPropertyAccessException("switchFragmentServiceNew");
                        throw null;
                    }
            }
        }
        // Runs after every click, including when no handler is set, so the view always redraws.
        view.invalidate();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Touching config makes a span without one fail here. Drawing then uses ClickableSpan's
        // default link color and underline.
        this.config.getClass();
        super.updateDrawState(textPaint);
    }
}
