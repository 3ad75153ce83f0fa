/*
 * Collects shared constants: string keys for the engines, for preferences (record count, date
 * range and a toggle) and for app state, plus numeric defaults.
 */
package com.misatix.paperfinder.utils;

public interface Consts {

    String ENGINE_IEEE = "engine_ieee";
    String ENGINE_SCOPUS = "engine_scopus";
    String ENGINE_SCIDIR = "engine_scidir";
    String ENGINE_SPRINGER = "engine_springer";

    String PREFS_RECORDS = "prefs_records";
    String PREFS_START_DATE = "prefs_start_date";
    String PREFS_END_DATE = "prefs_end_date";
    String PREFS_SCIHUB = "prefs_scihub";

    /**
     * These are the numeric bounds for the record count and the default year range.
     */
    int DEFAULT_MIN_RECORDS = 25;
    int DEFAULT_MAX_RECORDS = 1000;
    int DEFAULT_START_DATE = 1955;
    int DEFAULT_END_DATE = 2017;

    String APP_VERSION = "app_version";
    String NOADS_ENABLED = "noads_enabled";
    String NOADS_DATE = "noads_date";
    String FIRST_LAUNCH = "first_launch";
}
