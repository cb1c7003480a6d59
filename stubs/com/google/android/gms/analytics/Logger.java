// Stand-in for Google Play services' analytics logger: it keeps its level and logs nothing.
package com.google.android.gms.analytics;

public final class Logger {

    int logLevel;

    public void setLogLevel(final int logLevel) {
        this.logLevel = logLevel;
    }

    public static final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;
    }
}
