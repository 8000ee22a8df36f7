package com.veldeza.game.common.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.game.common.sdk.util.ClickFilter;
import com.veldeza.game.example.ExampleActivity;
import com.veldeza.game.kkk.activity.KkkMainActivity;
import com.veldeza.game.kkk.ui.TabLayout;
import com.veldeza.game.server.SdkServerStub;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example game against the SDK's server stand-in, as a player would: the game starts the
 * SDK in its Activity, the player answers the SDK's dialogs, and the test reads the callbacks the
 * game receives.
 */
public abstract class SdkHarness {

    protected SdkServerStub server;
    protected ExampleActivity game;
    private ActivityController<ExampleActivity> gameController;

    @Before
    public void startServer() throws Exception {
        server = new SdkServerStub().start();
        server.writeHostSetting(Environment.getExternalStorageDirectory());
        // CALLBACKS is static and outlives a test, so an earlier test's initFinish would otherwise
        // end awaitCallback at once.
        ExampleActivity.CALLBACKS.clear();
        // Robolectric's clock starts over in each test, the process does not: taps remembered
        // from an earlier test would count as repeats, so each test starts as a new process.
        Field recentCalls = ClickFilter.class.getDeclaredField("recentCalls");
        // The field is private and static, hence get(null); renaming it breaks every test at setup
        // with NoSuchFieldException.
        recentCalls.setAccessible(true);
        ((Map<?, ?>) recentCalls.get(null)).clear();
    }

    /** The game ends as a player leaves it, so the SDK lets go of what it registered. */
    @After
    public void stopServer() {
        // Null when the test never launched the game.
        if (gameController != null) {
            gameController.pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the game; its Activity calls initSdk. */
    protected ExampleActivity launch() {
        gameController = Robolectric.buildActivity(ExampleActivity.class).setup();
        game = gameController.get();
        return game;
    }

    /** Starts the game and logs in: consent given, optional permissions declined, guest login. */
    protected String launchAndLogIn() {
        launch();
        // The consent and permission dialogs are answered inside await, so only the initFinish
        // callback needs waiting for; tests parse its value as JSON with a "data" object.
        return awaitCallback("initFinish");
    }

    /** From the login options: the player agrees and registers this account (password secret123). */
    protected void register(Dialog options, String name) {
        ((CheckBox) view(options, "chk_agree")).setChecked(true);
        view(options, "ll_account_login").performClick();
        Dialog account = awaitDialog("LoginDialog");
        view(account, "btn_verification").performClick();
        type(account, "edit_phone_number", name);
        type(account, "edit_pwd", "secret123");
        type(account, "edit_secon_pwd", "secret123");
        view(account, "btn_confirm").performClick();
    }

    /** Opens the SDK's main panel, as the game's showMain does. */
    protected Activity openPanel() {
        CommonSDKManager.newInstance().showMain(game);
        // Robolectric records a started Activity without running it, so the panel is built from
        // the intent that showMain started.
        return Robolectric.buildActivity(KkkMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Taps the panel's tab, or its list row, that shows this text. */
    protected static void tapPanelEntry(Activity panel, String text) {
        View entry = find(panel.getWindow().getDecorView(), text);
        // Climbs to the clickable ancestor: a tab strip or a RecyclerView row. The text must be
        // showing, or find gives null and this fails with a NullPointerException.
        while (!(entry instanceof TabLayout) && !(entry.getParent() instanceof RecyclerView)) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
    }

    /** Runs the main looper until the condition holds, answering the consent dialogs on the way. */
    protected void await(Callable<Boolean> condition) {
        // Real time, not Robolectric's clock, because requests to the server run on real threads.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; callbacks: " + ExampleActivity.CALLBACKS + ", dialog: " + describe(ShadowDialog.getLatestDialog()));
                }
                // Runs what was posted to the main thread; the sleep below gives background
                // threads time to answer.
                shadowOf(Looper.getMainLooper()).idle();
                // Checked on every round, since the dialogs may come up at any point while the
                // condition is pending.
                answerConsent();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // fail throws an AssertionError, which is an Error and is not caught here; only
            // exceptions from the condition are wrapped.
            throw new AssertionError(e);
        }
        // Work posted just as the condition came true runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a callback of this name and returns its value. */
    protected String awaitCallback(final String name) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return callback(name) != null;
            }
        });
        return callback(name);
    }

    protected static String callback(String name) {
        for (String line : ExampleActivity.CALLBACKS) {
            // Lines read "name: value"; matching the ": " too keeps a name from matching a longer
            // name it prefixes. The earliest matching line wins.
            if (line.startsWith(name + ": ")) {
                return line.substring(name.length() + 2);
            }
        }
        return null;
    }

    /** Waits until a dialog of this class is showing and returns it. */
    protected Dialog awaitDialog(final String simpleName) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showing(simpleName) != null;
            }
        });
        return showing(simpleName);
    }

    protected static Dialog showing(String simpleName) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shadow keeps dialogs after they are dismissed, so a closed one is skipped.
            if (dialog.isShowing() && dialog.getClass().getSimpleName().equals(simpleName)) {
                return dialog;
            }
        }
        return null;
    }

    private void answerConsent() {
        Dialog consent = showing("ProtocolDialog");
        if (consent != null) {
            // Consent is given and optional permissions are declined, as launchAndLogIn promises.
            tap(consent, "同意");
        }
        Dialog permissions = showing("PermissionDescDialog");
        if (permissions != null) {
            tap(permissions, "不同意");
        }
    }

    protected static void tap(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        // Fails here with the dialog named, rather than with a NullPointerException on the click.
        if (view == null) {
            fail("no \"" + text + "\" in " + describe(dialog));
        }
        view.performClick();
    }

    protected static View view(Dialog dialog, String idName) {
        return dialog.findViewById(id(dialog.getContext(), idName));
    }

    protected static View view(Activity activity, String idName) {
        return activity.findViewById(id(activity, idName));
    }

    protected static void type(Dialog dialog, String idName, String text) {
        ((EditText) view(dialog, idName)).setText(text);
    }

    protected static int id(android.content.Context context, String idName) {
        // Gives 0 for an unknown name, and findViewById(0) gives null.
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    /** The first visible TextView (or Button) whose text is exactly this. */
    protected static View find(View view, String text) {
        // isShown also rules out views under a hidden parent. The search is depth-first, so the
        // first match in child order wins.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String describe(Dialog dialog) {
        return dialog == null ? "none" : dialog.getClass().getSimpleName() + (dialog.isShowing() ? "" : " (closed)");
    }
}
