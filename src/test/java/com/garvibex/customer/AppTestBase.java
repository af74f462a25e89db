package com.garvibex.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.StubServer;

import com.dorlaria.wheelview.WheelView;
import com.garvibex.customer.module.user.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: one backend stand-in per test run on 127.0.0.1, the app pointed at it by
 * the api.base.url setting, and waiting on the main looper for the app's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started once when this class is initialised and shared by every test of every subclass.
     */
    private static StubServer server;

    static {
        // A start failure becomes an IllegalStateException, which fails class initialisation and
        // with it every subclass's tests.
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set in the static block, so the property exists before any test builds an activity.
        System.setProperty("api.base.url", server.baseUrl());
    }

    protected static Backend backend() {
        return server.backend();
    }

    /** Idles the main looper until the condition holds (the app's requests answer on it). */
    protected static void waitFor(Callable<Boolean> condition) {
        // Gives up after 10 s of wall time. Each round idles the looper, checks, then sleeps 20 ms
        // so other threads can post their results.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The text of the last toast shown (the app's toasts carry their text in their own view). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast's view must hold a TextView with id textView.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.textView)).getText().toString();
    }

    protected static void waitForToast(final String text) {
        // text is the receiver of equals, so a null latestToast() just keeps the wait going.
        waitFor(() -> text.equals(latestToast()));
    }

    /** Signs a user in through the stand-in and stores the session as the sign-in screen does. */
    protected static String signIn(String phone) {
        String token = backend().signInForTest(phone);
        UserSession.saveToken(token);
        return token;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, created and shown. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // started activity.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view; the main looper runs after it, as ButterKnife's click guard needs. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view; the main looper runs after it (ButterKnife's click guard re-arms there). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the dialog shown last, or null when none shows. */
    protected static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that is no longer showing counts as none.
        TextView title = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock this far ahead, with what falls due meanwhile. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** In an address editor: opens the region wheels, turns them to these rows and confirms; returns their dialog. */
    protected static Dialog turnWheels(Activity editor, int province, int city, int area) {
        click(editor, R.id.f1);
        Dialog wheels = ShadowDialog.getLatestDialog();
        idle();
        ((WheelView) wheels.findViewById(R.id.h0)).setCurrentItem(province);
        ((WheelView) wheels.findViewById(R.id.h1)).setCurrentItem(city);
        ((WheelView) wheels.findViewById(R.id.h2)).setCurrentItem(area);
        // Unlike click(), this does not run the looper after confirming. Callers idle when they
        // need the effects.
        wheels.findViewById(R.id.dp).performClick();
        return wheels;
    }

    /** The text of the text view with this id under view (a list row, a page). */
    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** As on a fresh install: no recent cities of an earlier test's app (CityDbHelper's singleton dropped). */
    protected static void forgetCities() throws Exception {
        // The field name must match CityDbHelper's, or getDeclaredField throws
        // NoSuchFieldException.
        Field helper = Class.forName("com.garvibex.customer.module.citypick.CityDbHelper").getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** forgetCities(), no click of an earlier test left in ButterKnife's debounce, no file roots of its app cached in the FileProvider. */
    protected static void freshInstall() throws Exception {
        forgetCities();
        // A click whose re-arm never ran would leave this static flag false. Setting it true lets
        // the next test's first click through.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // This static map of path roots outlives one test's app, so it is cleared here.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Measures and lays out root 480 px wide and this tall. */
    protected static void layOut(View root, int height) {
        // EXACTLY specs force this size whatever the view's own layout params say.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** Lays the list out tall enough for every row, as scrolling through it would show them; returns the rows shown. */
    protected static int shown(RecyclerView rows) {
        // At 20000 px tall the list lays out every row that fits, so the child count includes rows
        // below the visible area.
        layOut(rows, 20000);
        return rows.getChildCount();
    }

    /** Scrolls a short list past its last row, as a finger does to ask for the next page. */
    protected static void scrollToEnd(View list) {
        layOut(list, 100);
        // At 100 px tall the list is shorter than its rows, so a 100000 px scroll reaches its end.
        list.scrollBy(0, 100000);
    }

    /** The visible views with this id (0: every text view) under root, laid out tall enough for all rows of a list. */
    protected static List<View> views(View root, int id) {
        layOut(root, 20000);
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // Views that are not visible are skipped together with everything under them.
        if (view.getVisibility() == View.VISIBLE) {
            // id 0 selects every TextView. Any other id matches views of any type by id alone.
            if (id == 0 ? view instanceof TextView : view.getId() == id) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The texts of the visible text views with this id (0: any) under root. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            // Matching views that are not text views are left out.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The row of list that holds this view. */
    protected static View listRow(View list, View inside) {
        View row = inside;
        // inside must lie under list, or the climb goes past it.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The text of the view with this id in the list's row at this index. */
    protected static String rowText(RecyclerView rows, int row, int id) {
        // row is an index among laid-out children, not an adapter position.
        return text(rows.getChildAt(row), id);
    }

    /** The first text view under view that shows this text, or null. */
    protected static View findText(View view, String text) {
        // Depth-first, parent before children, so the first match in that order is returned.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** Posts the body to the stand-in as a form, as the app does; returns the reply as sent. */
    private static String send(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole body as one token. An empty body makes it
        // throw.
        return new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Posts to the stand-in as the app does (query in the path, the token as the form); returns the reply. */
    protected static String post(String path, String token) throws Exception {
        return send(path, "token=" + token);
    }

    /** Posts the form (name, value, ...) as another client of the account would; asserts success, returns the data. */
    protected static JsonElement postForm(String path, String... pairs) throws Exception {
        StringBuilder body = new StringBuilder();
        // pairs must alternate name and value. An odd count throws at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        JsonObject reply = new JsonParser().parse(send(path, body.toString())).getAsJsonObject();
        // The whole reply is the assert message, so a failed status shows it in the failure.
        assertEquals(reply.toString(), 1, reply.get("status").getAsInt());
        return reply.get("data");
    }

    /** The value of the first field of this name in a JSON reply. */
    protected static String field(String json, String name) {
        // Captures up to the next quote, comma or closing brace, so numbers come back as their
        // digits and a string holding those characters is cut short. With no match, group(1)
        // throws.
        Matcher matcher = Pattern.compile("\"" + name + "\":\"?([^\",}]*)").matcher(json);
        matcher.find();
        return matcher.group(1);
    }

    /** One of the goods for tomorrow in the cart, through the stand-in; returns the reply. */
    protected static String addToBox(String token, String goodsId) throws Exception {
        // Tomorrow in the JVM's default zone, used as both start and end.
        String day = LocalDate.now().plusDays(1).toString();
        return post("app/V1/Goods/addMyBox?chose_type=1&goods_id=" + goodsId + "&s_time=" + day + "&e_time=" + day, token);
    }

    /** As the app's cart does it: an address, a daily plan of count per goods from tomorrow for days, then the order. */
    protected static String placeOrder(String token, int days, int count, String... goods) throws Exception {
        String address = postForm("app/V1/User/addSendAddr", "token", token, "contact_user", "王芳", "mobile", "13800001111",
                "area", "310000,310100,310101", "street", "南京路8号", "is_default", "1").getAsString();
        List<String> form = new ArrayList<>(Arrays.asList("token", token, "addr_id", address, "platform", "2"));
        LocalDate first = LocalDate.now().plusDays(1);
        for (String id : goods) {
            postForm("app/V1/Goods/addMyBox", "token", token, "goods_id", id, "goods_num", String.valueOf(count),
                    "s_time", first.toString(), "e_time", first.plusDays(days - 1).toString(), "chose_type", "1", "chose_time", "1");
            // Every goods id adds its own goods[] pair to the order form.
            form.add("goods[]");
            form.add(id);
        }
        return postForm("app/V2/Order/subOrder", form.toArray(new String[0])).getAsJsonObject().get("order_id").getAsString();
    }

    /** A payment asked for, then the provider's report that it was paid. */
    protected static void pay(String token, String orderId, String payment) throws Exception {
        postForm("app/V1/Order/gotoPay", "token", token, "order_id", orderId, "payment", payment);
        assertTrue(backend().notifyPaid(orderId));
    }

    /** 鲜牛奶 x1 and 酸奶 x2 every day from tomorrow for 7 days to an address in 上海, paid through payment; its id. */
    protected static String paidOrder(String token, String payment) throws Exception {
        LocalDate today = LocalDate.now();
        for (String[] box : new String[][]{{"101", "1"}, {"102", "2"}}) {
            postForm("app/V1/Goods/addMyBox", "token", token, "goods_id", box[0], "goods_num", box[1], "s_time",
                    today.plusDays(1).toString(), "e_time", today.plusDays(7).toString(), "chose_type", "1", "chose_time", "1");
        }
        postForm("app/V1/User/addSendAddr", "token", token, "contact_user", "张三", "mobile", "13800000000",
                "street", "人民路1号", "area", "310000,310100,310101", "is_default", "1");
        // Unlike placeOrder, no goods[] are sent, only check_all.
        String orderId = postForm("app/V2/Order/subOrder", "token", token, "check_all", "1").getAsJsonObject().get("order_id").getAsString();
        pay(token, orderId, payment);
        return orderId;
    }

    /** The page of the order list's tab. */
    protected static View ordersPage(AppCompatActivity screen, int tab) {
        // Tag of the form android:switcher:<pager id>:<position>. It is found only once the pager
        // has created that tab.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fw + ":" + tab).getView();
    }

    /** The row at this index of the order list's tab, once shown. */
    protected static View orderRow(AppCompatActivity screen, int tab, int index) {
        RecyclerView list = (RecyclerView) ordersPage(screen, tab).findViewById(R.id.cv);
        // Waits until the list has more children than index.
        waitFor(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    @Before
    public void startAsFreshlyInstalled() throws Exception {
        freshInstall();
    }

    /** Runs what the test left on the main looper, later posts (a redraw, a delayed message) too, so none reaches the next test. */
    @After
    public void idleMainLooper() {
        idle();
        // Delayed tasks are run to the end only when some are scheduled. Doing so moves the looper
        // clock ahead.
        if (!shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().isZero()) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
    }
}
