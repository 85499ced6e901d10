/*
 * Logs in first only when the login system property is true, then resolves the launcher through
 * the package manager and builds that activity, so no activity class is named here. After the
 * looper and background replies settle, the decor view is drawn into a bitmap in native graphics
 * mode and saved, and its visible texts are printed.
 */
package rs.solrivan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rs.solrivan.domain.AuthResponse;
import rs.solrivan.domain.UserTokenAuthenticate;
import unnamed.ApiResponse;

/**
 * Starts the app: the stub back end, then the manifest's launcher activity under Robolectric; writes
 * a PNG of the window and prints the texts on screen. Run by README's start command;
 * -Dlogin=true logs the seeded user in against the stub first, so the tabs show.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends ScreenTest {

    @Test public void start() throws Exception {
        if (Boolean.getBoolean("login")) {
            App.getPreferences().edit().putBoolean("intro_shown", true).commit();
            // User name and password fall back to the seeded account when their properties are
            // unset.
            String username = System.getProperty("username", "marko");
            AuthResponse reply = new ApiResponse<>(App.getAuthApi()
                    .login(username, System.getProperty("password", "Lozinka123"), "TBA", App.getClientId(), "",
                            "password", "true")
                    .call.execute()).body();
            UserTokenAuthenticate tokens = reply.getUserTokenAuthenticate();
            App.saveSession(username, tokens.getAccessToken(), tokens.getRefreshToken(), tokens.getIdentity(),
                    App.getClientId());
        }
        // The same launch intent is handed to the built activity, as the launcher would deliver
        // it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) type, launch)
                .setup().visible().get();
        // The condition is already true, so this idles the main looper once; the sleep lets stub
        // replies arrive and the last idle runs their callbacks.
        waitFor(() -> true);
        Thread.sleep(500);
        idle();

        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must be laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + "; window written to " + file);
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
    }
}
