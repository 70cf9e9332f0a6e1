/*
 * Extends BaseStateHolder with the same constructor arguments and keeps the ScreenState's state
 * object in its own field, read once at construction.
 */
package app.compose;

import androidx.compose.runtime.f1_2;

import app.cookies.CookieJarProvider;

import base.BaseStateHolder;

import screen.ScreenState;

public final class ComposeStateHolder extends BaseStateHolder {
    public final f1_2 state;

    public ComposeStateHolder(CookieJarProvider cookieJarProvider, ScreenState screenState) {
        super(cookieJarProvider, screenState);
        this.state = screenState.state;
    }
}
