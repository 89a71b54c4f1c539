package com.lordanex.cashtool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordanex.cashtool.util.UserDao;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.view.activity.LoginActivity;
import com.lordanex.cashtool.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Each test runs the app against a fresh backend stand-in on a loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected Backend backend;
    protected AppRunner runner;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserDao.dbHelper = null;
        UserDao.database = null;
        backend = new Backend();
        runner = new AppRunner(backend.start(0));
    }

    @After
    public void stopBackend() throws Exception {
        runner.closeAll();
        ApiClient.cancelAll(app);
        backend.stop();
    }

    /** The permissions the splash asks for, as a user who allowed them earlier. */
    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logs the member in on the login screen and returns the main screen once it shows the user. */
    protected MainActivity mainAs(String telephone, String password) throws InterruptedException {
        grantPermissions();
        LoginActivity login = (LoginActivity) runner.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText(telephone);
        ((EditText) login.findViewById(R.id.edt_login_pwd)).setText(password);
        login.findViewById(R.id.text_login_confirm).performClick();
        MainActivity main = runner.waitFor(MainActivity.class);
        View title = header(main).findViewById(R.id.amain_text_list_title);
        runner.waitUntil(() -> title.getVisibility() == View.VISIBLE);
        return main;
    }

    /** The main screen's list header: balance, red packet, withdraw entries. */
    protected static View header(MainActivity main) {
        ListView list = main.findViewById(R.id.amain_list);
        return list.getAdapter().getView(0, null, list);
    }

    /** The text of the TextView with that id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, plain or built by ToastHelper. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.vtoast_content)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
