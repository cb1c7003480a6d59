// Stand-in for AdColony's rewarded video ad (not served), plain: ready in the first configured
// zone until shown once; showing it plays nothing and rewards the viewer with the zone's stars.
package com.jirbo.adcolony;

public final class AdColonyV4VCAd {

    static final int REWARD_AMOUNT = 5;

    private final String zoneId;
    private boolean shown;

    public AdColonyV4VCAd() {
        zoneId = AdColony.zoneIds.length > 0 ? AdColony.zoneIds[0] : null;
    }

    public boolean isReady() {
        return zoneId != null && !shown;
    }

    public void show() {
        if (!isReady()) return;
        shown = true;
        final AdColonyV4VCReward reward = new AdColonyV4VCReward(true, REWARD_AMOUNT);
        for (final AdColonyV4VCListener listener : AdColony.v4vcListeners.toArray(new AdColonyV4VCListener[0])) {
            listener.onAdColonyV4VCReward(reward);
        }
    }
}
