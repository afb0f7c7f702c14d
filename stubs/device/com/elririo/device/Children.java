/*
 * Activities inside activities, as the system runs them: Robolectric's own TabHost, TabActivity and
 * ActivityGroup shadows hand a TabActivity a TabHost of their own and start no tab, so the phone puts
 * these in their place and lets the framework's TabHost and LocalActivityManager run. A child
 * activity is created, resumed and paused under its parent by the framework's ActivityThread, and
 * its window's decor view lies in the parent's layout. An activity a child starts is remembered
 * with the child, so the phone hands the result back to it; a child that finishes finishes its
 * parent, as Activity.finish does on a phone.
 */
package com.elririo.device;

import java.util.IdentityHashMap;
import java.util.Map;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

public class Children {

    /** The child that started each intent still to be followed. */
    private static final Map<Intent, Activity> STARTERS = new IdentityHashMap<Intent, Activity>();

    /** The activity whose result the started intent waits for: the child that started it, else the given one. */
    static Activity starter(Intent intent, Activity top) {
        Activity child = STARTERS.remove(intent);
        return child != null ? child : top;
    }

    /** An activity: started by a child through its parent, finishing as a child. */
    @Implements(Activity.class)
    public static class Screen extends ShadowActivity {
        @Implementation
        public void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
            STARTERS.put(intent, child);
            reflector(Calls.class, realActivity).startActivityFromChild(child, intent, requestCode, options);
        }

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(realActivity, "mParent");
        }

        /** The view that has the focus in the activity's window, as on a phone. */
        @Implementation
        protected android.view.View getCurrentFocus() {
            return realActivity.getWindow() == null ? null : realActivity.getWindow().getCurrentFocus();
        }

        /** Back finishes the activity through its own finish(), as Activity.onBackPressed does on a phone. */
        @Implementation
        protected void onBackPressed() {
            realActivity.finish();
        }

        @Implementation
        protected void finish() {
            if (getParent() != null) {
                getParent().finishFromChild(realActivity);
            } else {
                super.finish();
            }
        }
    }

    @ForType(Activity.class)
    interface Calls {
        @Direct
        void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options);
    }

    @Implements(ActivityGroup.class)
    public static class Group extends Screen {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** The phone has no SDK sandbox, so no activity is one of its. */
    @Implements(SdkSandboxActivityAuthority.class)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
