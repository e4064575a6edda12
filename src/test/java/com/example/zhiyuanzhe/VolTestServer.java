package com.example.zhiyuanzhe;

import com.example.zhiyuanzhe.base.AppConstants;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhiyuanzhe.activity.MainActivity;
import com.example.zhiyuanzhe.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import standin.volunteer.VolunteerServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * One loopback MockWebServer for all volunteer tests (RetrofitClient keeps the first BASE_URL it sees), answering
 * from a fresh stand-in backend state per test; network calls run synchronously (io scheduler = trampoline).
 */
public final class VolTestServer {
    private static MockWebServer server;

    public final VolunteerServer state;
    public final List<String> services = new CopyOnWriteArrayList<>();

    private VolTestServer() throws IOException {
        state = new VolunteerServer(VolunteerServer.SEED);
    }

    /** Points the app at the shared server, answering from a fresh stand-in state; call in @Before. */
    public static VolTestServer start() throws IOException {
        VolTestServer standIn = new VolTestServer();
        serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String query = r.getRequestUrl().encodedQuery();
                standIn.services.add(query != null && query.contains("service=") ? query.replaceAll(".*service=Login\\.([\\w]+).*", "$1")
                        : r.getRequestUrl().pathSegments().get(r.getRequestUrl().pathSize() - 1));
                return new MockResponse().setHeader("Connection", "close").setBody(standIn.state.respond(
                        r.getRequestUrl().encodedPath(), query, r.getHeader("Content-Type"), r.getBody().readByteArray()));
            }
        });
        return standIn;
    }

    /** Points the app at the shared server with the given dispatcher. */
    public static MockWebServer serve(Dispatcher dispatcher) throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            AppConstants.BASE_URL = server.url("/").toString();
            AppConstants.API_URL = AppConstants.BASE_URL;
            AppConstants.NEWS_URL = AppConstants.BASE_URL + AppConstants.NEWS_URL.replaceFirst("^\\w+://[^/]+/", "");
        }
        server.setDispatcher(dispatcher);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        return server;
    }

    /** Stores the session of a seed user (what the host app's login stores). */
    public static void signIn(String uid, String token) {
        SpUtils.put(RuntimeEnvironment.getApplication(), "uid", uid);
        SpUtils.put(RuntimeEnvironment.getApplication(), "ACCESS_TOKEN", token);
    }

    /** Asks the stand-in backend directly, e.g. call("canzuzhi", "user_id=1&token=t1&type=2"). */
    public String call(String service, String form) {
        return state.respond("/index.php", "service=Login." + service, null, form.getBytes(StandardCharsets.UTF_8));
    }

    /** Clicks the button with the given text in the dialog shown last, then runs the main looper. */
    public static void clickInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The main activity as the launcher starts it, with its first answers shown. */
    public static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Clicks the view and returns the intent of the screen it starts. */
    public static Intent clickToIntent(Activity activity, View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen of the intent (as the app starts it) and runs its first answers. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The tab fragments of the given type, in the order they were added (Glide adds a fragment of its own). */
    public static <T extends Fragment> List<T> tabs(FragmentActivity activity, Class<T> type) {
        List<T> tabs = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                tabs.add(type.cast(f));
            }
        }
        return tabs;
    }

    /** The list adapter of the first RecyclerView under the view. */
    public static BaseQuickAdapter<?, ?> list(View root) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) find(root, RecyclerView.class)).getAdapter();
    }

    /** Clicks a row (or, with a child id, a view of a row) of the list as its listener gets it. */
    public static void clickRow(BaseQuickAdapter adapter, int position, int childId) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(childId);
        if (childId == 0) {
            adapter.getOnItemClickListener().onItemClick(adapter, view, position);
        } else {
            adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The first view of the given type in the dialog shown last. */
    public static View dialogView(Class<? extends View> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    public static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Call in @After; runs what the main looper still holds (ButterKnife re-enables its clicks that way). */
    public static void stop() {
        shadowOf(getMainLooper()).idle();
        RxJavaPlugins.reset();
    }
}
