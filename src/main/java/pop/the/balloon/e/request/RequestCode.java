package pop.the.balloon.e.request;

/**
 * Unique codes for each request is used to identify Activity/Fragment on callback.
 *
 */
public enum RequestCode {
    GCM_REGISTER
}
