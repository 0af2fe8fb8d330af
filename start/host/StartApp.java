package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.core.util.AppUrls;
import com.Fenrotor.FreeRobloxSkin.R;
import com.squareup.picasso.PicassoProvider;
import configserver.ConfigServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays the host's part for the app under Robolectric, which creates MyApp from the
 * manifest. It starts the stub config server, points the app at it, launches the launcher activity,
 * follows the activities that the app starts until MainActivity shows, and prints the main screen.
 * Its static helpers serve the tests as the same host.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Static so that the tests and run() share it. It stays null until prepare() runs.
     */
    public static ConfigServer server;

    /** Starts the stub config server, points the app at it and sets up Picasso's provider. */
    public static void prepare() throws Exception {
        // Port 0 gives a free port on every start, so url() must be asked each time.
        server = new ConfigServer();
        AppUrls.adsUrl = server.url("/config");
        // Picasso takes its context from this provider, so it must be set up before any activity
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Launches the manifest's launcher activity, as the phone's home screen does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // With no launcher activity the intent is null and start() fails.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity start(Intent intent) {
        try {
            // The component must name a class on the test classpath; otherwise an AssertionError
            // is thrown.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and makes the activity visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app until it starts another activity, and starts that one. */
    public static Activity next() {
        // Peeks, so the intent stays queued until it is taken below. Taking it means the next call
        // waits for a new one.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper, 50 ms of the app's clock at a time, until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        // Wall-clock cap of 10 s. The app's clock moves 50 ms per round, so a 1500 ms delay takes
        // 30 rounds. A condition that already holds returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
            try {
                // Gives the real threads, such as HTTP and image loading, time to deliver to the
                // looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for that much of the app's clock. */
    public static void idle(long millis) {
        // The main looper is paused; this runs every task that falls due within the span,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void run() throws Exception {
        prepare();
        launch();
        Activity main = next();
        // Pairs of a card's image id and its button id.
        int[][] cards = {{R.id.uc_image, R.id.uc_btn}, {R.id.royalpass_image, R.id.pass_btn}, {R.id.clothskin_image, R.id.skin_btn},
                {R.id.weponsskin_image, R.id.weponsskin_btn}, {R.id.crateopen_image, R.id.crate_btn}};
        for (int[] card : cards) {
            // Pictures arrive asynchronously through Picasso, so each card is waited for.
            waitUntil(() -> ((ImageView) main.findViewById(card[0])).getDrawable() != null);
        }
        System.out.println("Screen:  " + main.getClass().getSimpleName());
        System.out.println("Balance: " + ((TextView) main.findViewById(R.id.rupeetxt)).getText());
        System.out.println("Winner:  " + ((TextView) main.findViewById(R.id.winnerfirst)).getText());
        for (int[] card : cards) {
            // Expects the button's first child to be a ViewGroup whose second child is the card's
            // TextView.
            ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(card[1])).getChildAt(0);
            ImageView picture = main.findViewById(card[0]);
            System.out.println("Card:    " + ((TextView) row.getChildAt(1)).getText() + " - picture "
                    + picture.getDrawable().getIntrinsicWidth() + "x" + picture.getDrawable().getIntrinsicHeight());
        }
        // Reached only when everything above succeeds; an earlier failure leaves the server
        // running.
        server.stop();
    }
}
