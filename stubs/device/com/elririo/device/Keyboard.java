/*
 * The phone's soft keyboard. The input method answers as active; when the app shows or toggles the
 * keyboard (or a screen comes up with its focused field asking for it: SOFT_INPUT_STATE_VISIBLE), it
 * covers the lower part of the screen: the windows' visible display frame ends above it, and the top
 * window, unless it pans or does nothing for the keyboard (adjustPan, adjustNothing), is laid out
 * shorter by its height, as a window that resizes for it is. It goes when the app hides it or toggles
 * it again, when another screen comes up that does not ask for it, and on back.
 * Its shadows are given to the Robolectric runner: @Config(shadows = { Keyboard.InputMethod.class,
 * Keyboard.Frame.class }).
 */
package com.elririo.device;

import java.util.List;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

public class Keyboard {

    /** A phone keyboard's height with its row of suggestions, in dp. */
    private static final int HEIGHT_DP = 260;
    /** The window laid out shorter for the keyboard, while it is up. */
    private static View resized;

    /** The keyboard's height in pixels. */
    public static int height() {
        return Math.round(HEIGHT_DP * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    public static boolean up() {
        InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
        return ((ShadowInputMethodManager) Shadow.extract(imm)).isSoftInputVisible();
    }

    /** Hides the keyboard, as back does while it is up; true if it was up. */
    public static boolean back() {
        if (!up()) {
            return false;
        }
        RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(null, 0);
        return true;
    }

    /**
     * A screen comes to the top, newly opened or come back to: the keyboard comes up if its focused
     * view takes text and its window asks for it (SOFT_INPUT_STATE_VISIBLE when opened, or
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE), else it goes.
     */
    public static void screenShown(Activity activity, boolean opened) {
        int state = activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        if (focus != null && focus.onCheckIsTextEditor() && (state == WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                || opened && state == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)) {
            imm.showSoftInput(focus, 0);
        } else {
            imm.hideSoftInputFromWindow(null, 0);
        }
    }

    /** Draws the keyboard over the bottom of a screen w by h pixels. */
    public static void draw(Canvas canvas, int w, int h) {
        int top = h - height();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(210, 213, 219));
        canvas.drawRect(0, top, w, h, paint);
        paint.setColor(Color.WHITE);
        // a row of suggestions, three rows of keys, the space bar
        float gap = w / 80f;
        float keyW = (w - gap) / 10f;
        float row = (h - top) / 5f;
        int[] keys = { 10, 9, 7 };
        for (int r = 0; r < keys.length; r++) {
            float left = (w - keyW * keys[r]) / 2f + gap / 2;
            for (int k = 0; k < keys[r]; k++) {
                float x = left + k * keyW;
                float y = top + row * (r + 1);
                canvas.drawRoundRect(new RectF(x, y, x + keyW - gap, y + row - gap), gap, gap, paint);
            }
        }
        float y = top + row * 4;
        canvas.drawRoundRect(new RectF(w / 4f, y, w * 3 / 4f, y + row - gap), gap, gap, paint);
    }

    /**
     * Lays the top window out shorter while the keyboard is up (if it resizes for it), and back: its
     * decor view takes the keyboard's height as bottom padding, as a window's insets do; every window
     * is laid out again, so their layout listeners look at the display frame.
     */
    private static void changed(boolean visible) {
        if (resized != null) {
            resized.setPadding(resized.getPaddingLeft(), resized.getPaddingTop(), resized.getPaddingRight(),
                    resized.getPaddingBottom() - height());
            resized = null;
        }
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : windows) {
            root.requestLayout();
        }
        for (int i = windows.size() - 1; visible && i >= 0; i--) {
            View root = windows.get(i);
            if (root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()
                    || !(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            int adjust = lp.softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
            if (lp.height == WindowManager.LayoutParams.MATCH_PARENT
                    && adjust != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    && adjust != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                resized = root;
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(),
                        root.getPaddingBottom() + height());
            }
            break;
        }
    }

    /** The input method: active, and it moves the keyboard. */
    @Implements(InputMethodManager.class)
    public static class InputMethod extends ShadowInputMethodManager {

        public InputMethod() {
            resized = null;
            setSoftInputVisibilityHandler(Keyboard::changed);
        }

        @Implementation
        protected boolean isActive() {
            return true;
        }

        @Implementation
        protected void toggleSoftInputFromWindow(IBinder windowToken, int showFlags, int hideFlags) {
            toggleSoftInput(showFlags, hideFlags);
        }

        @Resetter
        public static void reset() {
            ShadowInputMethodManager.reset();
            resized = null;
        }
    }

    /**
     * The visible display frame of a window ends above the keyboard while it is up (the host gives a
     * view the display's size as that frame).
     */
    @Implements(Display.class)
    public static class Frame extends ShadowDisplay {

        @RealObject
        private Display display;

        @Implementation
        protected void getRectSize(Rect rect) {
            reflector(DisplayReflector.class, display).getRectSize(rect);
            if (up()) {
                rect.bottom -= height();
            }
        }
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect rect);
    }
}
