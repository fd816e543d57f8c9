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

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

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
         * LoginActivity and AfterSplashActivity), Firebase started by its init provider, which
         * Robolectric does not run, and a network on which Facebook's Graph host answers (routeGraph).
         */
        public static void preparePhone() {
            Context app = RuntimeEnvironment.getApplication();
            Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature("a9116e11")};
            FirebaseApp.initializeApp(app);
            routeGraph();
        }

        /**
         * Routes https requests for graph.facebook.com to the server stand-in (agl11.server, under
         * graph/); every other address goes out as it is, through the JVM's own https handler.
         * Installed once per JVM: a later call (e.g. from another sandbox) finds it in place.
         */
        private static void routeGraph() {
            try {
                URL direct = new URL("https://graph.facebook.com/");
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return "graph.facebook.com".equals(url.getHost())
                                ? new GraphConnection(url, new URL(System.getProperty("agl11.server") + "graph" + url.getFile()))
                                : new URL(direct, url.toExternalForm()).openConnection();
                    }
                });
            } catch (MalformedURLException | Error alreadyInstalled) {
                // The factory can be set once per JVM; the one in place routes the same way.
            }
        }

        /**
         * A Graph request's connection, over the JDK's to the stand-in. The SDK puts every request in
         * chunked streaming mode, which Android's connection ignores for a GET but the JDK's can't
         * read a GET's reply in, so that mode is left out; the rest is handed on.
         */
        static final class GraphConnection extends HttpURLConnection {
            private final HttpURLConnection real;

            GraphConnection(URL url, URL standIn) throws IOException {
                super(url);
                real = (HttpURLConnection) standIn.openConnection();
            }

            @Override
            public void setRequestMethod(String method) throws ProtocolException {
                super.setRequestMethod(method);
                real.setRequestMethod(method);
            }

            @Override
            public void setRequestProperty(String key, String value) {
                real.setRequestProperty(key, value);
            }

            @Override
            public String getRequestProperty(String key) {
                return real.getRequestProperty(key);
            }

            @Override
            public void setConnectTimeout(int timeout) {
                real.setConnectTimeout(timeout);
            }

            @Override
            public void setReadTimeout(int timeout) {
                real.setReadTimeout(timeout);
            }

            @Override
            public void setDoOutput(boolean doOutput) {
                real.setDoOutput(doOutput);
            }

            @Override
            public OutputStream getOutputStream() throws IOException {
                return real.getOutputStream();
            }

            @Override
            public int getResponseCode() throws IOException {
                return real.getResponseCode();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return real.getInputStream();
            }

            @Override
            public InputStream getErrorStream() {
                return real.getErrorStream();
            }

            @Override
            public void connect() throws IOException {
                real.connect();
            }

            @Override
            public void disconnect() {
                real.disconnect();
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        }

        @Test
        public void launch() throws Exception {
            preparePhone();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.pelrorex.agl11", System.getProperty("launch.activity"));
            for (String pair : System.getProperty("launch.extras", "").split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    intent.putExtra(keyValue[0], keyValue[1]);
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
