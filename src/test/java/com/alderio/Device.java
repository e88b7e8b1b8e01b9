package com.alderio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendStub;

/**
 * Plays a device's part under Robolectric, the app's host here: starts the app from its manifest, taps a view
 * by its text or id name, goes back, scrolls the shown list to its end, and reads the screen. Activities that
 * the app starts in its own package are started; others are kept in {@link #outside}, as their intents. The
 * toast and the outside activities that the screen shows are those of the last step.
 */
public class Device {
    static BackendStub backend;

    final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    final List<Intent> outside = new ArrayList<>();
    String toast;
    int toasts;
    Bitmap frame;

    /** Points the JVM's proxy at the backend stand-in, started once, and starts the app. */
    public Device() throws Exception {
        if (backend == null) {
            backend = new BackendStub();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        // Picasso keeps one instance, tied to the first test's Application.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        android.content.Context app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    public Activity activity() {
        return activities.isEmpty() ? null : activities.peek().get();
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** One step, then the screen settles: "back", "scroll", or the text or id name of a view to tap. */
    public void step(String step) {
        act(step);
        settle();
    }

    /** The step alone, as a user's touch ends: what it starts has not run yet. */
    public void act(String step) {
        toast = null;
        outside.clear();
        if (step.equals("back")) {
            if (dialog() != null) {
                dialog().onBackPressed();
            } else {
                activity().onBackPressed();
            }
        } else if (step.equals("scroll")) {
            scroll();
        } else {
            Predicate<View> called = v -> v instanceof TextView && step.contentEquals(((TextView) v).getText())
                    || v.getId() > 0 && step.equals(idName(v));
            View view = dialog() == null ? null : find(dialog().getWindow().getDecorView(), called);
            view = view != null ? view : find(activity().getWindow().getDecorView(), called);
            if (view == null) {
                throw new IllegalArgumentException("Nothing on the screen is called " + step);
            }
            tap(view);
        }
    }

    /** Runs the main looper until the screen stays the same for a while, starting what the app starts. */
    public void settle() {
        String last = "";
        for (int i = 0, same = 0; i < 600 && same < 50; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            draw();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
            } else if (next != null) {
                outside.add(next);
            }
            while (activity() != null && activity().isFinishing()) {
                activities.pop().pause().stop().destroy();
            }
            String now = screen();
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    /** Draws the screen, as a device does each frame: views that animate by scrolling (a drawer) move on then. */
    private void draw() {
        View screen = activity() == null ? null : activity().getWindow().getDecorView();
        if (screen == null || screen.getWidth() == 0) {
            return;
        }
        if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
            frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        }
        screen.draw(new Canvas(frame));
    }

    /** What the screen shows: the activity, its texts and pictures, an open dialog, a new toast. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (activity() == null) {
            return out.append("(the app is closed)\n").toString();
        }
        out.append("[").append(activity().getClass().getSimpleName()).append("]\n");
        read(activity().getWindow().getDecorView(), out, "  ");
        if (dialog() != null) {
            out.append("dialog:\n");
            read(dialog().getWindow().getDecorView(), out, "  ");
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            toast = ShadowToast.getTextOfLatestToast();
        }
        if (toast != null) {
            out.append("toast: ").append(toast).append('\n');
        }
        for (Intent intent : outside) {
            out.append("started outside the app: ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
        }
        return out.toString();
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void read(View view, StringBuilder out, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            out.append(indent).append("[picture]\n");
        } else if (view instanceof WebView) {
            out.append(indent).append("web page: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            out.append(indent).append("list: rows ").append(list.getFirstVisiblePosition() + 1).append(" to ")
                    .append(list.getLastVisiblePosition() + 1).append(" of ").append(list.getCount()).append('\n');
        } else if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            out.append(indent).append("page ").append(pager.getCurrentItem() + 1).append(" of ")
                    .append(pager.getAdapter().getCount()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                read(group.getChildAt(i), out, indent);
            }
        }
    }

    /** The first shown view, in the screen's order, that the test accepts. */
    private static View find(View view, Predicate<View> test) {
        if (!view.isShown()) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A row of a list is tapped through its list; any other view through itself or the nearest parent that listens. */
    private static void tap(View view) {
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) v.getParent();
                int position = list.getPositionForView(v);
                // As with a touch, a row that the adapter disables takes no tap.
                if (list.getAdapter().isEnabled(position)) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
        View v = view;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Scrolls the shown list to its end and lets it come to rest there, or turns the shown pager to its last page. */
    private void scroll() {
        View root = dialog() != null ? dialog().getWindow().getDecorView() : activity().getWindow().getDecorView();
        View view = find(root, v -> v instanceof AbsListView || v instanceof ViewPager);
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        } else if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            list.setSelection(list.getCount() - 1);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // A last row that takes no tap can't be selected: the rows are dragged up to it, as a finger does.
            list.scrollListBy(list.getHeight());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
            if (listener != null) {
                listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
    }
}
