// Stand-in for Simple Facebook (a sign-in service, not served), plain: a configured login succeeds
// at once, and publishing keeps the feed and reports it posted.
package com.sromku.simple.fb;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

/**
 * Login succeeds at once once an app id is configured, and publish ignores withDialog and only
 * records the feed, where Simple Facebook goes through Facebook.
 */
public final class SimpleFacebook {

    private static SimpleFacebook instance;
    private static SimpleFacebookConfiguration configuration;

    private boolean login;
    public final List<Feed> published = new ArrayList<>();

    public static SimpleFacebook getInstance(final Activity activity) {
        if (instance == null) instance = new SimpleFacebook();
        return instance;
    }

    public static void setConfiguration(final SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    public boolean isLogin() {
        return login;
    }

    public void login(final OnLoginListener listener) {
        if (configuration == null || configuration.appId == null) {
            listener.onFail("You didn't set a configuration");
            return;
        }
        login = true;
        listener.onLogin();
    }

    public void publish(final Feed feed, final boolean withDialog, final OnPublishListener listener) {
        published.add(feed);
        listener.onComplete(String.valueOf(published.size()));
    }
}
