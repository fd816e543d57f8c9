package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * Stand-in for the phone: the README's start command. Starts the server stand-in, launches
 * launch.activity (the manifest's launcher by default) under Robolectric with launch.extras
 * (key=value&key=value) as the intent's string extras, and prints each screen
 * it reaches, with its visible texts, until no screen opens another.
 */
public class Launcher {

    public static void main(String[] args) {
        ApiServer.start();
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        /**
         * What a phone has before the first screen: the installed app's signing certificate (read by
         * LoginActivity and AfterSplashActivity) and Firebase started by its init provider, which
         * Robolectric does not run.
         */
        public static void preparePhone() {
            Context app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature("a9116e11")};
            FirebaseApp.initializeApp(app);
        }

        @Test
        public void launch() throws Exception {
            preparePhone();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.pelrorex.agl11", System.getProperty("launch.activity"));
            for (String pair : System.getProperty("launch.extras", "").split("&")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            for (int screen = 0; intent != null && screen < 10; screen++) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                intent = null;
                for (long end = System.currentTimeMillis() + 4000; intent == null && System.currentTimeMillis() < end; ) {
                    Shadows.shadowOf(Looper.getMainLooper()).idle();
                    intent = Shadows.shadowOf(activity).getNextStartedActivity();
                    if (intent != null && intent.getComponent() == null) {
                        System.out.println("   (asks the phone: " + intent.getAction() + ")");
                        intent = null;
                    }
                    Thread.sleep(50);
                }
                System.out.println("== " + type.getSimpleName());
                print(activity.getWindow().getDecorView());
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }

        private static void print(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    System.out.println("   " + (view instanceof EditText ? "[" + shown + "]" : shown));
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
