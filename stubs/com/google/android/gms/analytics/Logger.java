// Stand-in for Google Play services' analytics logger: it keeps its level and logs nothing.
package com.google.android.gms.analytics;

public final class Logger {

    int logLevel;

    public void setLogLevel(final int logLevel) {
        this.logLevel = logLevel;
    }

    public static final class LogLevel {
        public static final int INFO = 1;
    }
}
