/*
 * Stateless static helpers shared by the tests. bindSoundService has to run before building an
 * activity that binds SoundService, so the bind is answered with that service's binder. idleUntil
 * combines main-looper idling with real sleeps for work on other threads.
 */
package com.example.soundbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.soundbooster.playback.service.SoundService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: waiting on the main looper, opening the screen that the app started, finding a
 * button by its text, and the sound service bound as a device binds it.
 */
public final class TestSupport {
    /**
     * Private, so no instances exist.
     */
    private TestSupport() {
    }

    /** Runs the main looper until {@code done}, giving background requests up to 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s. The condition is checked right after each idle, so
        // one that is already met returns without sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not reached in 10 s");
    }

    /** Opens the screen that the app started last, as the system would; it must be {@code screen}. */
    public static <T extends Activity> ActivityController<T> openStarted(Class<T> screen) {
        // Takes the next started intent from the application's queue, so a second call sees the
        // one after it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails on a missing start or a different class, naming both in the message.
        if (started == null || !screen.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started + ", not " + screen.getName());
        }
        // Built with the started intent, so the screen receives its action and extras.
        return Robolectric.buildActivity(screen, started).setup();
    }

    /** The button under {@code view} whose text is exactly {@code text}, or null. */
    public static Button findButton(View view, String text) {
        // Searches depth-first in child order and returns the first match, including subclasses of
        // Button.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Creates SoundService and hands its binder to whoever binds it. */
    public static SoundService bindSoundService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate only; onStartCommand is never called.
        SoundService service = Robolectric.buildService(SoundService.class).create().get();
        ComponentName name = new ComponentName(app, SoundService.class);
        // Any later bindService for this component is answered with this binder, so activities
        // built afterwards connect to this same service.
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(app, SoundService.class)));
        return service;
    }
}
