// Stand-in for Simple Facebook's publish listener (a sign-in service, not served).
package com.sromku.simple.fb.listeners;

public abstract class OnPublishListener {

    public void onComplete(final String postId) {
    }
}
