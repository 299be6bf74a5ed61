package com.example.mls.mdsliuyao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.example.mls.mdsliuyao.core.StoragePaths;
import com.example.mls.mdsliuyao.user.AppState;
import com.example.mls.mdsliuyao.user.ULogin;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

/** Helpers shared by the app's tests (add static methods; don't rewrite). */
public class TestSupport {
    private static StubServer server;

    /**
     * The server stand-in, started once per JVM (per Robolectric sandbox); the app is pointed at it.
     * Storage is left as Welcome leaves it (mounted, the app's folders made).
     */
    public static synchronized StubServer server() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new StoragePaths().ensureDirs();
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("mds.baseUrl", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until cond holds (worker threads + Handler), at most about 10 s. */
    public static boolean waitUntil(BooleanSupplier cond) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            try { Thread.sleep(50); } catch (InterruptedException e) { return false; }
        }
        return cond.getAsBoolean();
    }

    /**
     * Makes the account on the stand-in (as a finished SMS registration would) and logs it in through
     * the real ULogin screen; afterwards SessionManager holds a signed session for it.
     */
    public static void login(String account, String password) {
        server().addUser(account, password);
        AppState.loggedIn = false;
        ActivityController<ULogin> c = Robolectric.buildActivity(ULogin.class).setup();
        ULogin login = c.get();
        ((EditText) login.findViewById(R.id.et_login_u_id)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_u_pwd)).setText(password);
        login.findViewById(R.id.login_view_login_btn).performClick();
        if (!waitUntil(login::isFinishing)) {
            throw new AssertionError("login of " + account + " did not finish");
        }
        c.pause().stop().destroy();
    }
}
