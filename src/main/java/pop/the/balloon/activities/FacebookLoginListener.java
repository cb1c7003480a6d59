/*
 * Login listener for the Facebook helper library. A successful login immediately calls
 * GameActivity.shareScore, while failures, exceptions, refused permissions and the waiting state
 * are all ignored.
 */
package pop.the.balloon.activities;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.listeners.OnLoginListener;

final class FacebookLoginListener implements OnLoginListener {
    final GameActivity activity;

    FacebookLoginListener(GameActivity activity) {
        this.activity = activity;
    }

    public final void onNotAcceptingPermissions(Permission.Type type) {
    }

    public final void onLogin() {
        this.activity.shareScore();
    }

    public final void onFail(String reason) {
    }

    public final void onException(Throwable throwable) {
    }

    public final void onThinking() {
    }
}
