package pop.the.balloon.e.request;

import pop.the.balloon.PoptheBalloon;
import pop.the.balloon.R;

/**
 * Response data class that holds information about input/output objects and operation's result.
 */
public final class Response {

    public int requestId;
    public RequestCode requestCode;
    public int status = -1;
    public String errorMessage = PoptheBalloon.getAppContext().getResources().getString(R.string.error_1);
    public Object data;

    public final boolean hasStatus() {
        return status != -1;
    }

}
