/*
 * Exposes a shared integer default of zero for other classes to read.
 */
package constants;

import logging.LogLevel;

public final class Constants {
    public static final int defaultValue = 0;

    static {
        LogLevel level = LogLevel.ERROR;
    }
}
