/*
 * Stands in for the phone the app runs on: Robolectric is the host. It starts the server stand-in
 * and the settings that point the app at it, starts the manifest's launcher activity, follows each
 * activity the app starts (finishing one goes back to the one below), waits for the app's background
 * threads and the main looper, and reads commands on stdin (waiting so again after each, but show
 * and shot, which only read the screen):
 *   show | tap <id or text> | type <id or hint> <text> | back | shot <file.png>
 *   start <activity class> [key=value …] | broadcast <action> [key=value …] | quit
 *   hold <id or text> <ms>   (presses the view, keeps it pressed that long, lets go)
 * A value may be typed: key=int:5, key=long:5, key=bool:true, key=float:1.5, key=bytes:text (the
 * text's UTF-8 bytes, as a byte array), else a string.
 * What the app shows besides its screens is reported: (toast: …), (notification: title: text).
 * The phone's camera and gallery answer a started ACTION_IMAGE_CAPTURE (into its EXTRA_OUTPUT) or
 * image ACTION_PICK / ACTION_GET_CONTENT at once with a picture file (a plain coloured JPEG); its
 * microphone writes what a recording took (an AMR header and silence) into the recorder's output file.
 * Its soft keyboard (Keyboard) covers the lower part of the screen while up; back hides it first, show
 * says "(keyboard up)", shot draws it.
 */
package com.elririo.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.elririo.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public class Phone {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("server stand-in: " + StandInServer.start());
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        StandInServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** One activity on the back stack, with the request code its starter waits on (-1 if none). */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Activity starter;
        int requestCode = -1;
    }

    /**
     * The device's look through the app's dex files for ARouter's generated route classes: here the
     * app's classes lie in directories of the class path, so their class files are listed.
     */
    @Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
    public static class DexScan {
        @Implementation
        protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
            Set<String> names = new HashSet<String>();
            Enumeration<URL> dirs = Phone.class.getClassLoader().getResources(packageName.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                String[] files = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                for (int i = 0; files != null && i < files.length; i++) {
                    if (files[i].endsWith(".class")) {
                        names.add(packageName + "." + files[i].substring(0, files[i].length() - 6));
                    }
                }
            }
            return names;
        }
    }

    /** The phone's microphone: a stopped recording leaves its sound in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            super.stop();
            if (getOutputPath() != null) {
                try {
                    FileOutputStream out = new FileOutputStream(getOutputPath());
                    out.write("#!AMR\n".getBytes("US-ASCII"));
                    out.write(new byte[] { 0x7C, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
                    out.close();
                } catch (java.io.IOException e) {
                    System.out.println("microphone: " + e);
                }
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", shadows = { DexScan.class, Microphone.class,
            Children.Screen.class, Children.Group.class, Children.Tabs.class, Children.Host.class, Children.Spec.class,
            Children.NoSandbox.class, Keyboard.InputMethod.class, Keyboard.Frame.class, Browser.Page.class })
    public static class Session {

        private final List<Screen> stack = new ArrayList<Screen>();
        private Application app;
        private int toasts;
        private final List<Notification> notifications = new ArrayList<Notification>();

        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            grantPermissions();
            // The storage card is in and mounted.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            // The speaker: any clip the app plays sounds for one second.
            ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
                @Override
                public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                    return new ShadowMediaPlayer.MediaInfo(1000, 0);
                }
            });
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("no launcher activity in the manifest");
                return;
            }
            push(launch, null, -1);
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            System.out.print("> ");
            System.out.flush();
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0) {
                    try {
                        if (!command(line)) {
                            break;
                        }
                    } catch (Throwable t) {
                        System.out.println("error: " + t);
                        t.printStackTrace(System.out);
                    }
                    // reading the screen lets no app time pass (an alert that closes itself stays to be tapped)
                    if (!line.matches("(show|shot)\\b.*")) {
                        settle();
                    }
                }
                System.out.print("> ");
                System.out.flush();
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                close(stack.get(i));
            }
        }

        /** The user agrees to each permission the app asks for: those its manifest names. */
        private void grantPermissions() throws Exception {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(app).grantPermissions(asked);
            }
        }

        private boolean command(String line) throws Exception {
            String[] w = line.split("\\s+", 2);
            String cmd = w[0];
            String rest = w.length > 1 ? w[1] : "";
            if ("quit".equals(cmd)) {
                return false;
            } else if ("show".equals(cmd)) {
                show();
            } else if ("tap".equals(cmd)) {
                View v = find(rest);
                if (v == null) {
                    System.out.println("no view: " + rest);
                } else {
                    tap(v);
                }
            } else if ("type".equals(cmd)) {
                String[] a = rest.split("\\s+", 2);
                View v = find(a[0], 0, 3, 4);
                if (!(v instanceof TextView)) {
                    System.out.println("no text field: " + a[0]);
                } else {
                    v.requestFocus();
                    ((TextView) v).setText(a.length > 1 ? a[1] : "");
                }
            } else if ("back".equals(cmd)) {
                View root = topWindow();
                if (!Keyboard.back() && root != null) {
                    long now = SystemClock.uptimeMillis();
                    root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                    root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                }
            } else if ("shot".equals(cmd)) {
                shot(new File(rest));
            } else if ("start".equals(cmd)) {
                String[] a = rest.split("\\s+");
                String cls = a[0].indexOf('.') < 0 ? app.getPackageName() + "." + a[0] : a[0];
                Intent intent = extras(new Intent().setClassName(app, cls), a);
                if (top() != null) {
                    top().startActivity(intent);
                } else {
                    app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if ("hold".equals(cmd)) {
                int sp = rest.lastIndexOf(' ');
                View v = sp > 0 ? find(rest.substring(0, sp).trim()) : null;
                if (v == null) {
                    System.out.println("no view: " + rest);
                } else {
                    hold(v, Long.parseLong(rest.substring(sp + 1)));
                }
            } else if ("broadcast".equals(cmd)) {
                String[] a = rest.split("\\s+");
                app.sendBroadcast(extras(new Intent(a[0]), a));
            } else {
                System.out.println("commands: show, tap <id or text>, type <id or hint> <text>, back, shot <file.png>, "
                        + "hold <id or text> <ms>, start <activity> [key=value …], broadcast <action> [key=value …], quit");
            }
            return true;
        }

        private static Intent extras(Intent intent, String[] args) {
            for (int i = 1; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = args[i].substring(0, eq);
                String value = args[i].substring(eq + 1);
                if (value.startsWith("int:")) {
                    intent.putExtra(key, Integer.parseInt(value.substring(4)));
                } else if (value.startsWith("long:")) {
                    intent.putExtra(key, Long.parseLong(value.substring(5)));
                } else if (value.startsWith("bool:")) {
                    intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
                } else if (value.startsWith("float:")) {
                    intent.putExtra(key, Float.parseFloat(value.substring(6)));
                } else if (value.startsWith("bytes:")) {
                    intent.putExtra(key, value.substring(6).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                } else {
                    intent.putExtra(key, value);
                }
            }
            return intent;
        }

        // ---- the back stack

        private Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
        }

        private void push(Intent intent, Activity starter, int requestCode) throws Exception {
            ComponentName cn = intent.getComponent();
            if (cn == null) {
                if (starter != null && requestCode >= 0 && answerPicker(intent, starter)) {
                    return;
                }
                ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
                if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                    System.out.println("(started outside the app: " + intent + ")");
                    return;
                }
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                intent.setComponent(cn);
            }
            Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (Screen s : new ArrayList<Screen>(stack)) {
                    s.activity.finish();
                }
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && hasClass(cls)) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    boolean last = stack.get(i).activity.getClass().equals(cls);
                    stack.get(i).activity.finish();
                    if (last) {
                        break;
                    }
                }
            }
            if (!stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            Screen s = new Screen();
            s.controller = Robolectric.buildActivity(cls, intent);
            s.activity = s.controller.get();
            s.starter = starter;
            s.requestCode = requestCode;
            stack.add(s);
            s.controller.setup();
            Keyboard.screenShown(s.activity, true);
            System.out.println("[" + cls.getName() + "]");
        }

        /** The device's camera and gallery: answers a picture request at once with a picture file. */
        private boolean answerPicker(Intent intent, Activity starter) throws Exception {
            boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction());
            boolean pick = (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                    && intent.getType() != null && intent.getType().startsWith("image/");
            if (!camera && !pick) {
                return false;
            }
            Uri out = camera ? (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
            File file = out != null && "file".equals(out.getScheme()) ? new File(out.getPath())
                    : new File(app.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(70, 130, 180));
            FileOutputStream fo = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, fo);
            fo.close();
            System.out.println("(" + (camera ? "camera" : "gallery") + ": " + file.getAbsolutePath() + ")");
            shadowOf(starter).receiveResult(intent, Activity.RESULT_OK, camera ? new Intent() : new Intent().setData(Uri.fromFile(file)));
            return true;
        }

        /** Presses the view where it is, keeps it pressed for ms (the app's clock and threads run), lets go. */
        private void hold(View v, long ms) throws Exception {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            long down = SystemClock.uptimeMillis();
            MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(press);
            press.recycle();
            for (long held = 0; held < ms; held += 50) {
                Thread.sleep(50);
                main.idleFor(Duration.ofMillis(50));
            }
            MotionEvent release = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                    v.getWidth() / 2f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(release);
            release.recycle();
        }

        private boolean hasClass(Class<?> cls) {
            for (Screen s : stack) {
                if (s.activity.getClass().equals(cls)) {
                    return true;
                }
            }
            return false;
        }

        private void close(Screen s) {
            try {
                if (!s.activity.isFinishing()) {
                    s.activity.finish();
                }
                s.controller.pause().stop().destroy();
            } catch (Throwable t) {
                System.out.println("error closing " + s.activity.getClass().getName() + ": " + t);
            }
        }

        /** Follows started activities and finished ones; true if anything changed. */
        private boolean follow() throws Exception {
            boolean changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            shadowOf(app).clearNextStartedActivities();
            Collections.reverse(started);
            for (ShadowActivity.IntentForResult f : started) {
                push(f.intent, Children.starter(f.intent, top()), f.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.activity.isFinishing() || s.activity.isDestroyed()) {
                    stack.remove(i);
                    close(s);
                    changed = true;
                    if (s.requestCode >= 0 && s.starter != null && !s.starter.isDestroyed()) {
                        ShadowActivity sa = shadowOf(s.activity);
                        shadowOf(s.starter).receiveResult(s.activity.getIntent(), sa.getResultCode(),
                                sa.getResultIntent());
                    }
                }
            }
            Screen newTop = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (newTop != null && !isResumed(newTop.activity)) {
                newTop.controller.restart().resume().visible();
                Keyboard.screenShown(newTop.activity, false);
                System.out.println("[" + newTop.activity.getClass().getName() + "]");
            }
            if (stack.isEmpty() && changed) {
                System.out.println("(the app has no activity left)");
            }
            return changed;
        }

        private static boolean isResumed(Activity a) {
            return Boolean.TRUE.equals(ReflectionHelpers.getField(a, "mResumed"));
        }

        // ---- waiting for the app

        /**
         * Runs the main looper until the app is quiet: no thread of the app is working (up to 10 s),
         * and what the main looper has due within 5 s of app time has run.
         */
        private void settle() throws Exception {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            long wallEnd = System.currentTimeMillis() + Long.getLong("phone.wait", 10000);
            long budget = Long.getLong("phone.delay", 5000);
            boolean calm = false;
            while (true) {
                main.idle();
                if (follow()) {
                    calm = false;
                    continue;
                }
                if (busy() && System.currentTimeMillis() < wallEnd) {
                    Thread.sleep(20);
                    main.idleFor(Duration.ofMillis(20));
                    calm = false;
                    continue;
                }
                if (!main.isIdle()) {
                    continue;
                }
                Duration next = main.getNextScheduledTaskTime();
                long wait = next.toMillis() - SystemClock.uptimeMillis();
                if (next.toMillis() > 0 && wait <= budget) {
                    wait = Math.max(wait, 0);
                    main.idleFor(Duration.ofMillis(wait));
                    budget -= wait;
                    calm = false;
                    continue;
                }
                // A task handed to a worker thread may not have started yet: look once more a moment later.
                if (!calm) {
                    calm = true;
                    Thread.sleep(100);
                    continue;
                }
                break;
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (!notifications.contains(n)) {
                    notifications.add(n);
                    System.out.println("(notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                            + n.extras.getCharSequence(Notification.EXTRA_TEXT) + ")");
                }
            }
        }

        /** Whether a thread other than this one and the host's is running or sleeping in code. */
        private static boolean busy() {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                StackTraceElement[] st = e.getValue();
                if (t == Thread.currentThread() || st.length == 0 || ours(st)) {
                    continue;
                }
                Thread.State state = t.getState();
                if (state == Thread.State.RUNNABLE) {
                    return true;
                }
                if (state == Thread.State.TIMED_WAITING && "sleep".equals(st[0].getMethodName())
                        || state == Thread.State.TIMED_WAITING && st.length > 1 && "sleep".equals(st[1].getMethodName())) {
                    return true;
                }
            }
            return false;
        }

        /** Threads of the JVM, the host, the test runner and the server's own waiting. */
        private static boolean ours(StackTraceElement[] st) {
            for (StackTraceElement f : st) {
                String c = f.getClassName();
                if (c.startsWith("sun.net.httpserver.") || c.startsWith("org.junit.")
                        || c.startsWith("java.lang.ref.") || c.startsWith("jdk.internal.misc.Signal")
                        || c.startsWith("java.util.concurrent.ThreadPoolExecutor") && "getTask".equals(f.getMethodName())
                        || c.equals("android.os.MessageQueue") && "next".equals(f.getMethodName())
                        || c.equals(StandInServer.class.getName()) && ("acceptTunnels".equals(f.getMethodName())
                                || "pipe".equals(f.getMethodName()))) {
                    return true;
                }
            }
            String top = st[0].getClassName() + "." + st[0].getMethodName();
            return top.startsWith("jdk.internal.misc.Unsafe.park") && st.length > 1
                    && st[1].getClassName().startsWith("java.util.concurrent.locks.LockSupport")
                    && !hasAppFrame(st) || top.equals("java.lang.Thread.dumpThreads")
                    || top.startsWith("jdk.internal.ref.") || top.startsWith("java.lang.ref.");
        }

        private static boolean hasAppFrame(StackTraceElement[] st) {
            for (StackTraceElement f : st) {
                String c = f.getClassName();
                if (!(c.startsWith("java.") || c.startsWith("jdk.") || c.startsWith("sun.") || c.startsWith("org.robolectric.")
                        || c.startsWith("android.") || c.startsWith("com.android.") || c.startsWith("libcore."))) {
                    return true;
                }
            }
            return false;
        }

        // ---- windows and views

        /** The windows on screen, bottom to top: the top activity's and any dialog or popup over it. */
        private List<View> windows() {
            List<View> out = new ArrayList<View>();
            List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            List<View> others = new ArrayList<View>();
            // an activity below the top one is covered, and so are its dialogs and popups (windows
            // on its token or on its window's)
            Set<Object> covered = new HashSet<Object>();
            for (int i = 0; i < stack.size() - 1; i++) {
                View decor = stack.get(i).activity.getWindow().getDecorView();
                others.add(decor);
                covered.add(stack.get(i).activity.getWindow().getAttributes().token);
                covered.add(decor.getWindowToken());
            }
            covered.remove(null);
            for (View v : new ArrayList<View>(all)) {
                Object token = v.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? ((WindowManager.LayoutParams) v.getLayoutParams()).token : null;
                if (!others.contains(v) && !covered.contains(token) && v.getVisibility() == View.VISIBLE
                        && v.isAttachedToWindow()) {
                    out.add(v);
                }
            }
            // the top activity's window is the bottom one, even when a dialog it showed in onCreate was added first
            if (!stack.isEmpty() && out.remove(stack.get(stack.size() - 1).activity.getWindow().getDecorView())) {
                out.add(0, stack.get(stack.size() - 1).activity.getWindow().getDecorView());
            }
            return out;
        }

        private View topWindow() {
            List<View> w = windows();
            return w.isEmpty() ? null : w.get(w.size() - 1);
        }

        private void show() {
            List<View> ws = windows();
            for (int i = ws.size() - 1; i >= 0; i--) {
                System.out.println("window " + (ws.size() - i) + ":");
                print(ws.get(i), 1);
            }
            if (Keyboard.up()) {
                System.out.println("(keyboard up)");
            }
        }

        private void print(View v, int depth) {
            if (!v.isShown()) {
                return;
            }
            String id = idName(v);
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
            boolean named = id != null || text != null && text.length() > 0 || v.isClickable();
            if (named) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    sb.append("  ");
                }
                sb.append(id != null ? id : "-").append("  ").append(v.getClass().getName());
                if (text != null && text.length() > 0) {
                    sb.append("  \"").append(text.toString().replace("\n", "\\n")).append('"');
                } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
                    sb.append("  (").append(((TextView) v).getHint()).append(')');
                }
                System.out.println(sb);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    print(g.getChildAt(i), named ? depth + 1 : depth);
                }
            }
        }

        private static String idName(View v) {
            if (v.getId() == View.NO_ID || v.getId() == 0) {
                return null;
            }
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * A shown view, top window first: by id name, else by its text, else by text it contains, else
         * an empty field showing that hint, else a field with that hint.
         */
        private View find(String key) {
            return find(key, 0, 1, 2, 3, 4);
        }

        private int skip;

        private View find(String key, int... passes) {
            // "key #n": the n-th such view (rows of a list repeat their ids and texts)
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.*\\S)\\s+#(\\d+)").matcher(key);
            key = m.matches() ? m.group(1) : key;
            List<View> ws = windows();
            for (int pass : passes) {
                skip = m.matches() ? Integer.parseInt(m.group(2)) - 1 : 0;
                for (int i = ws.size() - 1; i >= 0; i--) {
                    View v = find(ws.get(i), key, pass);
                    if (v != null) {
                        return v;
                    }
                }
            }
            return null;
        }

        private View find(View v, String key, int pass) {
            if (!v.isShown()) {
                return null;
            }
            if (pass == 0 && key.equals(idName(v)) && skip-- == 0) {
                return v;
            }
            if (v instanceof TextView) {
                String t = String.valueOf(((TextView) v).getText());
                String hint = String.valueOf(((TextView) v).getHint());
                if (pass == 1 && key.equals(t) || pass == 2 && t.contains(key)
                        || pass == 3 && t.isEmpty() && key.equals(hint) || pass == 4 && key.equals(hint)) {
                    if (skip-- == 0) {
                        return v;
                    }
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = find(g.getChildAt(i), key, pass);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }

        /** Clicks a clickable view; else the row of a list it lies in; else touches it where it is. */
        private void tap(View v) {
            // a check box toggles itself in performClick even with no listener to report it
            if (v.isClickable() && (v.performClick() || v instanceof CompoundButton)) {
                return;
            }
            View child = v;
            for (View p = v.getParent() instanceof View ? (View) v.getParent() : null; p != null;
                    p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) p;
                    int pos = list.getPositionForView(child);
                    if (pos != AdapterView.INVALID_POSITION) {
                        list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
                        return;
                    }
                }
                if (p.isClickable()) {
                    p.performClick();
                    return;
                }
                child = p;
            }
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f;
            float y = at[1] + v.getHeight() / 2f;
            View root = v.getRootView();
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
        }

        private void shot(File file) throws Exception {
            List<View> ws = windows();
            if (ws.isEmpty()) {
                System.out.println("nothing on screen");
                return;
            }
            View base = ws.get(0);
            int w = Math.max(base.getWidth(), 1);
            int h = Math.max(base.getHeight(), 1);
            // the host draws no frames between commands, so what fades or slides in (a list's layout
            // animation) starts on the first frame here: frames are drawn, each half a second of drawing
            // time later, until one drawn with no animation left shows what the one before it showed,
            // as a user sees the screen once the app is quiet (a scroll bar that has begun to fade out
            // has gone)
            for (View v : ws) {
                fadeScrollBars(v);
            }
            long time = SystemClock.uptimeMillis();
            Bitmap bitmap = null;
            for (int frame = 0; frame < 20; frame++, time += 500) {
                Bitmap last = bitmap;
                boolean animating = false;
                for (View v : ws) {
                    animating |= animating(v);
                }
                bitmap = frame(ws, w, h, time);
                if (!animating && last != null && last.sameAs(bitmap)) {
                    break;
                }
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("saved " + file.getAbsolutePath() + " (" + w + "x" + h + ")");
        }

        private static void fadeScrollBars(View v) {
            Object cache = ReflectionHelpers.getField(v, "mScrollCache");
            if (cache != null && ReflectionHelpers.getField(cache, "state")
                    .equals(ReflectionHelpers.getStaticField(cache.getClass(), "FADING"))) {
                ReflectionHelpers.setField(cache, "state", ReflectionHelpers.getStaticField(cache.getClass(), "OFF"));
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    fadeScrollBars(g.getChildAt(i));
                }
            }
        }

        private static boolean animating(View v) {
            if (v.getAnimation() != null) {
                return true;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (animating(g.getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** Draws the windows, bottom one first, as a frame drawn at that time (ms of uptime). */
        private static Bitmap frame(List<View> ws, int w, int h, long time) {
            View base = ws.get(0);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (View v : ws) {
                Object attachInfo = ReflectionHelpers.getField(v, "mAttachInfo");
                if (attachInfo != null) {
                    ReflectionHelpers.setField(attachInfo, "mDrawingTime", time);
                }
                Rect at = new Rect(0, 0, v.getWidth(), v.getHeight());
                if (v != base && v.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                    if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                    }
                    Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, v.getWidth(),
                            v.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
                }
                canvas.save();
                canvas.translate(at.left, at.top);
                v.draw(canvas);
                canvas.restore();
            }
            if (Keyboard.up()) {
                Keyboard.draw(canvas, w, h);
            }
            return bitmap;
        }
    }
}
