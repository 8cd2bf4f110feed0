package com.draretra.euromillions.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draretra.euromillions.AndroidHost;
import com.draretra.euromillions.R;
import com.draretra.euromillions.base.store.ContextProfileRepository;
import com.draretra.euromillions.common.country.Country;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * What the draws and statistics tests share: the results-server stand-in, a fresh database and
 * profile, the services the screens start, run as on a device (their work off the main thread
 * while the main looper runs), and the texts of a list's rows.
 */
final class Screens {

    private Screens() {
    }

    /** A new database, the French profile, and the tutorials marked as seen. */
    static void freshApp() throws Exception {
        AndroidHost.forgetDatabase();
        Application app = RuntimeEnvironment.getApplication();
        new ContextProfileRepository(app).saveProfile(Country.FRANCE);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.param_tutorial_draw_done), true)
                .putBoolean(app.getString(R.string.param_tutorial_stats_done), true)
                .apply();
    }

    /**
     * A complete draw in the stand-in's JSON: rank 3 pays 38123.40, rank 1 is won once at the
     * given jackpot, or by nobody when it is null.
     */
    static String draw(org.joda.time.LocalDate date, String numbers, String stars, String jackpot) {
        StringBuilder prizes = new StringBuilder();
        for (int rank = 1; rank <= 13; rank++) {
            String amount = rank == 1 ? (jackpot == null ? "50000000" : jackpot) : rank == 3 ? "38123.40" : (100 - rank) + ".50";
            int winners = rank == 1 ? (jackpot == null ? 0 : 1) : rank * 10;
            prizes.append(rank == 1 ? "" : ",").append("{\"rank\":").append(rank).append(",\"amount\":\"").append(amount)
                    .append("\",\"winners\":").append(winners).append(",\"winners_country\":null}");
        }
        return "{\"date\":\"" + date + "\",\"full\":true,\"numbers\":[{\"type\":1,\"number\":[" + numbers
                + "]},{\"type\":2,\"number\":[" + stars + "]}],\"prizes\":[" + prizes + "],\"extras\":[],\"additional_games\":[]}";
    }

    static List<Intent> startedServices() {
        List<Intent> intents = new ArrayList<>();
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent = application.getNextStartedService(); intent != null; intent = application.getNextStartedService()) {
            intents.add(intent);
        }
        return intents;
    }

    /** Runs each started intent service's work on a worker thread while the main looper runs. */
    @SuppressWarnings("unchecked")
    static void runServices(List<Intent> intents) throws Exception {
        for (Intent intent : intents) {
            Class<? extends android.app.IntentService> type =
                    (Class<? extends android.app.IntentService>) Class.forName(intent.getComponent().getClassName());
            android.app.IntentService service = Robolectric.buildIntentService(type, intent).create().get();
            java.lang.reflect.Method work = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            work.setAccessible(true);
            AndroidHost.offMain(() -> {
                try {
                    work.invoke(service, intent);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of each row the list shows, laid out on a tall screen. */
    static List<String> rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder texts = new StringBuilder();
            collect(list.getChildAt(i), texts);
            rows.add(texts.toString());
        }
        return rows;
    }

    static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
