/*
 * Shared Robolectric helpers. start builds an activity through its full launch and drains the main
 * looper. follow relaunches whatever an activity just started, and click taps a view and then
 * drains. settings wraps the app's preference file in a fresh SettingsStore on each call.
 */
package com.WeltaLix.poetassistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.WeltaLix.poetassistant.util.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts screens as the app does and steps through them. */
final class Screens {

    static SharedPreferences prefs() {
        // The preference file the tests set language and image index in, so screens started
        // afterwards read those values.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
    }

    static SettingsStore settings() {
        return new SettingsStore(prefs());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create through resume, and the idle then runs work those steps posted to
        // the main looper, such as fragment commits.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Starts the activity that the last one started, with its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test, naming the component that did start, rather than launching the wrong
        // screen.
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next.getComponent());
        }
        return start(type, next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static Fragment content(Activity activity, int id) {
        // Works only for FragmentActivity subclasses; it returns the support fragment in the given
        // container, or null if there is none.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id);
    }
}
