package com.crashlytics.android;

/**
 * Plain stand-in for the Crashlytics kit that SplashScreenActivity hands to Fabric.with; it reports
 * nothing.
 */
public class Crashlytics {
}
