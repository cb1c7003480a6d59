// Stand-in for AdColony's reward (not served): whether the view earned it, and how much.
package com.jirbo.adcolony;

public final class AdColonyV4VCReward {

    private final boolean success;
    private final int amount;

    AdColonyV4VCReward(final boolean success, final int amount) {
        this.success = success;
        this.amount = amount;
    }

    public boolean success() {
        return success;
    }

    public int amount() {
        return amount;
    }
}
