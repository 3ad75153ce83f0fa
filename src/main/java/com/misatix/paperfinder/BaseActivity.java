/*
 * Subclasses must call super.onCreate before they touch sharedPrefsHelper, because the field stays
 * null until then. The helper it holds reads the same preferences file as every other helper.
 */
package com.misatix.paperfinder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.misatix.paperfinder.utils.SharedPrefsHelper;

/**
 * Gives every screen the app's preferences before its own onCreate goes on.
 */
public class BaseActivity extends AppCompatActivity {

    protected SharedPrefsHelper sharedPrefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefsHelper = SharedPrefsHelper.getInstance(this);
    }
}
