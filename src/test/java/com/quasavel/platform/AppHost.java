/*
 * JUnit rule that prepares each run: before resets the app's cached singletons and EventBus's
 * default bus, marks external storage mounted, starts the face and weather servers with port 0 and
 * writes the ports they report into the preferences the app reads. after destroys the services
 * this host created and stops both servers. Between the two, callers build activities with start
 * or startedActivity and drive time with step and waitFor, which move the main looper, start
 * requested services and let real time pass together.
 */
package com.quasavel.platform;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.quasavel.platform.common.util.Constants;
import com.quasavel.platform.common.util.SharedPreferencesUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubs.server.FaceServer;
import stubs.server.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host for tests and the start command: a phone with mounted storage, fresh stand-in servers that the
 * settings point at, the app created the way Android creates it (test classes carry
 * {@code @LazyApplication(LazyLoad.ON)}), and the services it asks Android to start. Robolectric keeps
 * static fields from test to test, so the app's singletons are renewed first.
 */
public class AppHost extends ExternalResource {

    /**
     * Classes whose static, non-final fields of app types are reset: names ending in Holder get a
     * new instance of the field's type, the others get null so they build a new one on the next
     * access.
     */
    private static final String[] SINGLETONS = {
            "com.quasavel.platform.cache.WatchFaceManager$InstanceHolder",
            "com.quasavel.platform.cache.SyncManager$InstanceHolder",
            "com.quasavel.platform.cache.TaskExecutor$InstanceHolder",
            "com.quasavel.platform.cache.WatchFaceApi$InstanceHolder",
            "com.quasavel.platform.cache.ResourceManager$InstanceHolder",
            "com.quasavel.platform.cache.ActivityStack$Holder",
            "com.quasavel.platform.cache.ComingSoonManager",
            "com.quasavel.platform.util.http.HttpManager",
            "com.quasavel.platform.usercenter.managers.UserLoginManager",
            "com.quasavel.platform.usercenter.managers.UserInfoManager",
            "com.quasavel.platform.usercenter.managers.MessageManager",
            "com.quasavel.platform.usercenter.managers.WatchFaceCollectionManager",
    };

    public Application app;
    public FaceServer faceServer;
    public WeatherServer weatherServer;
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Counts up across all startServices calls so each onStartCommand gets a new start id,
     * beginning at 1.
     */
    private int startId;

    @Override
    protected void before() throws Exception {
        renewSingletons();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A phone's clock shows the real date and time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        faceServer = FaceServer.start(0, new File("stubs/data/server"));
        weatherServer = WeatherServer.start(0, new File("stubs/data/weather"));
        app = RuntimeEnvironment.getApplication();
        // The same key HttpManager.getServerUrl reads, so the app's requests reach the face
        // server.
        SharedPreferencesUtils.setString(app, "server_base_url", serverUrl());
        SharedPreferencesUtils.setString(app, Constants.PROPERTY_WEATHER_PROVIDER, "http://127.0.0.1:" + weatherServer.port());
    }

    @Override
    protected void after() {
        // Only services created through startServices are tracked and destroyed here.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        faceServer.stop();
        weatherServer.stop();
    }

    public String serverUrl() {
        return "http://127.0.0.1:" + faceServer.port();
    }

    public <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Creates the activity the app last started, as Android would. */
    public Activity startedActivity() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Creates and starts the services the app asked for. */
    public void startServices() throws Exception {
        Intent intent;
        // Drains the queue of started services, so a service started by another one's
        // onStartCommand is picked up in the same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> service = Robolectric.buildService(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
            services.add(service);
            service.startCommand(0, ++startId);
        }
    }

    /** Runs the main looper, its clock and the started services until the condition holds. */
    public void waitFor(BooleanSupplier condition) throws Exception {
        // The 15-second limit is wall time; each round moves looper time and real time by 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            step(20);
        }
        // A final idle runs messages posted by whatever made the condition true.
        idle();
    }

    /** Lets the given time pass on the main looper's clock and in real time. */
    public void step(int millis) throws Exception {
        // Looper time first, then newly requested services, then a real sleep so work on other
        // threads gets the same time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        startServices();
        Thread.sleep(millis);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void renewSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, non-final fields whose type lies in the app's packages; other
                // fields are left as they are.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && field.getType().getName().startsWith("com.quasavel")) {
                    field.setAccessible(true);
                    Object fresh = null;
                    // A holder's field gets a fresh object from the type's no-argument
                    // constructor, made accessible in case it is private; other classes get null.
                    if (name.endsWith("Holder")) {
                        Constructor<?> constructor = field.getType().getDeclaredConstructor();
                        constructor.setAccessible(true);
                        fresh = constructor.newInstance();
                    }
                    field.set(null, fresh);
                }
            }
        }
        // EventBus.getDefault builds a new bus when this field is null, so subscribers registered
        // by earlier tests are dropped.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
