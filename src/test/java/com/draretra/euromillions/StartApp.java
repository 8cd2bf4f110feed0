package com.draretra.euromillions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draretra.euromillions.presentation.StartAppActivity;
import com.draretra.stub.server.ResultsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (mvn -B test -Dtest=StartApp): does what Android does when the app is
 * launched, and nothing more. It starts the results server stand-in, launches StartAppActivity with
 * a launcher intent, follows each activity that is started, runs each service that is started or
 * enqueued, and writes each screen and its view tree under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JobSchedulerShadow.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AndroidHost.reset();
        ResultsServer server = AndroidHost.startServer();
        try {
            server.load(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.server.data", "stubs/results-data.json"))), StandardCharsets.UTF_8));
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity activity = Robolectric.buildActivity(StartAppActivity.class, launcher).setup().get();
            int screen = 0;
            while (activity != null) {
                AndroidHost.runServices();
                AndroidHost.screen(activity, (++screen) + "-" + activity.getClass().getSimpleName());
                Intent next = shadowOf(activity).getNextStartedActivity();
                activity = next == null ? null : follow(next);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            // An intent for another app (store, mail, web): Android would leave this app here.
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
