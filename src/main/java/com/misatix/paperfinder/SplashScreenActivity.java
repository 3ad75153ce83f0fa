/*
 * Runs at startup to prepare stored preferences and then hands off to MainActivity. It starts
 * crash reporting and wipes stored data when no app_version key exists. It turns the no-ads flag
 * off once the flag's stored expiry date has passed. It then fills in a default for each missing
 * preference key, launches MainActivity and finishes itself. initPreferences has to run after the
 * first-run clear, since clearing afterwards would discard the defaults it writes.
 */
package com.misatix.paperfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.misatix.paperfinder.utils.SharedPrefsHelper;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = SplashScreenActivity.class.getCanonicalName();

    private SharedPrefsHelper sharedPrefsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        sharedPrefsHelper = SharedPrefsHelper.getInstance(this);

        // First launch
        if(!sharedPrefsHelper.has("app_version")) {
            // A missing app_version marks a first run, so leftover data is cleared and
            // initPreferences starts from an empty store.
            sharedPrefsHelper.clearAllData();
        } else if((Boolean) sharedPrefsHelper.get("noads_enabled")) {
            // NoAds is enabled, so check whether its period has expired
            SimpleDateFormat sdf = new SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);

            try {
                Date date = sdf.parse((String) sharedPrefsHelper.get("noads_date"));
                Date currentDate = new Date();

                // Once the current time is later than the stored date, both the flag and the date
                // are reset. A date that fails to parse only prints the stack trace and leaves
                // no-ads on.
                if(currentDate.after(date)) {
                    sharedPrefsHelper.save("noads_enabled", false);
                    sharedPrefsHelper.save("noads_date", "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        initPreferences();

        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        startActivity(intent);

        // Kill the activity
        finish();
    }

    /**
     * Writes a default only for keys not yet present, so stored values survive every launch. Years
     * and the record count are saved as strings, which SearchFragment reads back with
     * Integer.parseInt.
     */
    void initPreferences() {
        if(!sharedPrefsHelper.has("app_version")) {
            sharedPrefsHelper.save("app_version", "6.1");
        }

        if(!sharedPrefsHelper.has("first_launch")) {
            sharedPrefsHelper.save("first_launch", true);
        }

        if(!sharedPrefsHelper.has("noads_enabled")) {
            sharedPrefsHelper.save("noads_enabled", false);
        }

        if(!sharedPrefsHelper.has("noads_date")) {
            sharedPrefsHelper.save("noads_date", "");
        }

        if(!sharedPrefsHelper.has("prefs_scihub")) {
            sharedPrefsHelper.save("prefs_scihub", false);
        }

        if(!sharedPrefsHelper.has("prefs_start_date")) {
            sharedPrefsHelper.save("prefs_start_date", "1955");
        }

        if(!sharedPrefsHelper.has("prefs_end_date")) {
            sharedPrefsHelper.save("prefs_end_date", "2017");
        }

        if(!sharedPrefsHelper.has("prefs_records")) {
            sharedPrefsHelper.save("prefs_records", "25");
        }

        if(!sharedPrefsHelper.has("engine_ieee")) {
            sharedPrefsHelper.save("engine_ieee", false);
        }

        if(!sharedPrefsHelper.has("engine_scidir")) {
            sharedPrefsHelper.save("engine_scidir", false);
        }

        if(!sharedPrefsHelper.has("engine_scopus")) {
            sharedPrefsHelper.save("engine_scopus", false);
        }

        if(!sharedPrefsHelper.has("engine_springer")) {
            sharedPrefsHelper.save("engine_springer", false);
        }
    }
}
