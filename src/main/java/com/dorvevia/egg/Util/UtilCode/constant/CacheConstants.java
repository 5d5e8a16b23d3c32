/*
 * Time units counted in seconds, e.g. DAY = 24 × 3600 = 86400.
 */
package com.dorvevia.egg.Util.UtilCode.constant;

public interface CacheConstants {
    int SEC = 1;
    int MIN = 60;
    int HOUR = 3600;
    int DAY = 86400;
}
