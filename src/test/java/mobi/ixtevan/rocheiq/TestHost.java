package mobi.ixtevan.rocheiq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mobi.ixtevan.rocheiq.services.DownloadService;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The host's part for tests and the start: the stand-in server with the app pointed at it, the
 * manifest's permissions granted as at install, and the main looper run until a condition holds.
 */
public final class TestHost {

    private static StandInServer server;

    /** Starts the stand-in server once; call it before the application is created (@BeforeClass). */
    public static StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer(new File("stubs/data"), 0);
        }
        System.setProperty("ihealth.server", server.url());
        return server;
    }

    /** Starts a stand-in server whose data differs from stubs/data in one file, and points the app at it. */
    public static StandInServer serverWith(String fileName, String content) throws IOException {
        Path dir = Files.createTempDirectory("standin");
        Path source = new File("stubs/data").toPath();
        for (Path path : (Iterable<Path>) Files.walk(source)::iterator) {
            Path copy = dir.resolve(source.relativize(path).toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(copy);
            } else {
                Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Files.write(dir.resolve(fileName), content.getBytes("UTF-8"));
        StandInServer other = new StandInServer(dir.toFile(), 0);
        System.setProperty("ihealth.server", other.url());
        return other;
    }

    /** Starts a stand-in server whose medicines are stubs/data's with one change, and points the app at it. */
    public static StandInServer serverWithMedicines(Consumer<JsonObject> change) throws IOException {
        JsonObject medicines = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/data/medicines.json").toPath()), "UTF-8")).getAsJsonObject();
        change.accept(medicines);
        return serverWith("medicines.json", medicines.toString());
    }

    /**
     * Logs the stand-in's user "doctor" in at the server the app is pointed at and keeps the
     * session as the login screen's I Agree does; returns the session token.
     */
    public static String logIn(Context context) throws Exception {
        String chosen = System.getProperty("ihealth.server");
        HttpURLConnection connection = (HttpURLConnection) new URL((chosen != null ? chosen : server().url()) + "/loginv2.php").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write("username=doctor&password=secret".getBytes("UTF-8"));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
        String token = answer.get("sessiontoken").getAsString();
        PrefStore.setLoggedIn(context, true);
        PrefStore.setUsername(context, "doctor");
        PrefStore.setSessionToken(context, token);
        PrefStore.setUserId(context, answer.get("userid").getAsString());
        UserSession.getCurrent().startSession("doctor", token);
        return token;
    }

    public static Application grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        return app;
    }

    /**
     * Ends the app's process for the next test: the statics that outlive a test in this JVM go,
     * so the next application starts with nothing loaded, as a new process does.
     */
    public static void endProcess() throws Exception {
        for (String field : new String[] {"linkedMapCache", "listCache"}) {
            clear(PrefStore.class, field);
        }
        clear(UserSession.class, "instance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the activity that an intent names, as the device does. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the started download services of one type ("dosing" from home, "approvals" from the
     * viewer), as Android does, and drops the other started services; returns how many ran.
     */
    public static int runDownloads(String type) {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(DownloadService.class.getName())
                    && type.equals(intent.getStringExtra("type"))) {
                Robolectric.buildIntentService(DownloadService.class, intent).create().handleIntent();
                count++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return count;
    }

    /** Starts Main for the logged-in user and opens a medicine's indications from home. */
    public static Main openMedicine(int medicineButtonId) throws Exception {
        grantPermissions();
        logIn(RuntimeEnvironment.getApplication());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        final View medicine = main.findViewById(medicineButtonId);
        waitUntil(() -> medicine.hasOnClickListeners());
        medicine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Starts Main for the logged-in user and opens an indication of a medicine from home. */
    public static Main openIndication(int medicineButtonId, int indication) throws Exception {
        Main main = openMedicine(medicineButtonId);
        ViewGroup grid = innerScreen(main).getView().findViewById(R.id.studiesMenu);
        grid.getChildAt(indication).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Picks a drawer entry, as a tap on its row does. */
    public static void selectDrawerEntry(Main main, int position) {
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown inside home. */
    public static Fragment innerScreen(Main main) {
        return main.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.buttonsMenuLayout);
    }

    /** Clicks a view of the screen shown inside home. */
    public static void click(Main main, int id) {
        innerScreen(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, as the device would, until the condition holds (at most 10 s). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
