package com.draretra.euromillions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.draretra.lotterylibrary.database.LotteryDbHelper;
import com.draretra.stub.server.ResultsServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.BindException;
import java.lang.reflect.Method;

/**
 * What Android does around the app in these tests: runs started and enqueued services (their work
 * off the main thread while the main looper runs), and writes a screen and its view tree.
 */
final class PresaAndroid {

    private PresaAndroid() {
    }

    /**
     * Drops the database helper and the event bus of an earlier test: both are static and outlive
     * Robolectric's application (and the bus keeps the earlier test's subscribers).
     */
    static void reset() throws Exception {
        Field instance = LotteryDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        LotteryDbHelper helper = (LotteryDbHelper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        instance.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the results server stand-in, waiting while another run holds its port. */
    static ResultsServer startServer() throws Exception {
        while (true) {
            try {
                return ResultsServer.start(ResultsServer.port());
            } catch (BindException e) {
                Thread.sleep(500);
            }
        }
    }

    /** Runs the work off the main thread, running the main looper until it is done. */
    static void offMain(Runnable work) throws InterruptedException {
        Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Runs every started service and every enqueued job until none is left; returns how many ran. */
    static int runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                runService(Class.forName(started.getComponent().getClassName()), started);
                count++;
                continue;
            }
            Object[] job;
            synchronized (PresaJobSchedulerShadow.ENQUEUED) {
                job = PresaJobSchedulerShadow.ENQUEUED.isEmpty() ? null : PresaJobSchedulerShadow.ENQUEUED.remove(0);
            }
            if (job == null) {
                return count;
            }
            Class<?> cls = Class.forName(((JobInfo) job[0]).getService().getClassName());
            runService(cls, ((JobWorkItem) job[1]).getIntent());
            count++;
        }
    }

    @SuppressWarnings("unchecked")
    private static void runService(Class<?> cls, Intent intent) throws Exception {
        Service service = Robolectric.buildService((Class<Service>) cls, intent).create().get();
        Method handler;
        if (service instanceof IntentService) {
            handler = cls.getDeclaredMethod("onHandleIntent", Intent.class);
        } else if (service instanceof JobIntentService) {
            handler = cls.getDeclaredMethod("onHandleWork", Intent.class);
        } else {
            Robolectric.buildService((Class<Service>) cls, intent).create().startCommand(0, 1);
            return;
        }
        handler.setAccessible(true);
        offMain(() -> {
            try {
                handler.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        });
        service.onDestroy();
    }

    /** Clicks the view under root that shows the text, as a user would. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No view shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes the activity's window as target/screens/NAME.png and its view tree as NAME.txt. */
    static void screen(Activity activity, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            tree(activity, root, "", out);
        }
    }

    private static void tree(Activity activity, View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(activity.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(activity, group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
