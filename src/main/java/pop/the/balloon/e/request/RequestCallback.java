package pop.the.balloon.e.request;

import android.content.Context;

/**
 * Interface to be implemented by classes that are able to obtain and handle data from Http
 * requests.
 *
 */
public interface RequestCallback {

    Context getContext();

    void onResponse(Response data);

}
