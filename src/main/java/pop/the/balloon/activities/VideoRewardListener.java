/*
 * Handles AdColony rewarded-video results for MainActivity. On success it resumes music if
 * enabled, credits the reward amount as stars, plays a sound and refreshes the star labels.
 */
package pop.the.balloon.activities;

import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import pop.the.balloon.game.GameDataStore;
import pop.the.balloon.game.Settings;

final class VideoRewardListener implements AdColonyV4VCListener {
    final MainActivity activity;

    @Override
    public final void onAdColonyV4VCReward(AdColonyV4VCReward adcolonyv4vcreward) {
        if (adcolonyv4vcreward.success()) {
            if (Settings.getInstance(activity).isMusicEnabled()) {
                activity.backgroundMusic.play();
            }
            GameDataStore.getInstance(activity).addStars(adcolonyv4vcreward.amount());
            activity.sounds.play("buy_extra", true);
            // Both labels show the stored total read back after addStars, rather than a locally
            // added count.
            activity.starCountLabel.setText((new StringBuilder()).append(GameDataStore.getInstance(activity).getStars()).toString());
            // coinCountLabel may not exist yet, hence the null check.
            if (activity.coinCountLabel != null) {
                activity.coinCountLabel.setText((new StringBuilder()).append(GameDataStore.getInstance(activity).getStars()).toString());
            }
        }
        // Runs on success and failure alike, resetting config.marginVertical to topInset.
        activity.config.marginVertical = activity.topInset;
    }

    VideoRewardListener(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
