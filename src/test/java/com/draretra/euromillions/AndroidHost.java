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
import com.draretra.lotterylibrary.f.d.order.OrderLine;
import com.draretra.lotterylibrary.f.d.order.OrderType;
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
import java.util.function.BooleanSupplier;

/**
 * What Android does around the app in these tests: runs started and enqueued services (their work
 * off the main thread while the main looper runs), and writes a screen and its view tree. Also the
 * support the other tests share: the static database helper and event bus reset, the results
 * server stand-in, waiting on the main looper, and the number lines of grids and draws.
 */
public final class AndroidHost {

    private AndroidHost() {
    }

    /**
     * Drops the database helper and the event bus of an earlier test: both are static and outlive
     * Robolectric's application (and the bus keeps the earlier test's subscribers).
     */
    public static void reset() throws Exception {
        LotteryDbHelper helper = (LotteryDbHelper) helperInstance().get(null);
        if (helper != null) {
            helper.close();
        }
        forgetDatabase();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Forgets the static database helper without closing it: it outlives the application of an
     * earlier test, and the next use opens this test's database.
     */
    public static void forgetDatabase() throws Exception {
        helperInstance().set(null, null);
    }

    private static Field helperInstance() throws NoSuchFieldException {
        Field instance = LotteryDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance;
    }

    /**
     * Starts the results server stand-in; the port is shared with other test runs on this machine,
     * so it waits (up to two minutes) while another run holds it.
     */
    public static ResultsServer startServer() throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return ResultsServer.start(ResultsServer.port());
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** Runs the main looper until nothing is left to do now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work delivers from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor("timed out", condition);
    }

    /** Runs the main looper until the condition holds; fails with the message after 30 seconds. */
    public static void waitFor(String failure, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(failure);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the work off the main thread, running the main looper until it is done. */
    public static void offMain(Runnable work) throws InterruptedException {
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
            idle();
            worker.join(10);
        }
        idle();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    /** Runs every started service and every enqueued job until none is left; returns how many ran. */
    public static int runServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        while (true) {
            idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                runService(Class.forName(started.getComponent().getClassName()), started);
                count++;
                continue;
            }
            Object[] job;
            synchronized (JobSchedulerShadow.ENQUEUED) {
                job = JobSchedulerShadow.ENQUEUED.isEmpty() ? null : JobSchedulerShadow.ENQUEUED.remove(0);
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

    /** A number (or star, by its type) of a grid or a draw. */
    public static OrderLine line(OrderType type, int number) {
        OrderLine line = new OrderLine();
        line.setType(type);
        line.setCount((short) number);
        return line;
    }

    /** Clicks the view under root that shows the text, as a user would. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("No view shows " + text);
        }
        view.performClick();
        idle();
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
    public static void screen(Activity activity, String name) throws Exception {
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
