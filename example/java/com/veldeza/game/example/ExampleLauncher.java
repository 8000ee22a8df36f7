/*
 * Runs the example game as a JUnit test under Robolectric. It starts an SdkServerStub, writes its
 * host setting into external storage, and sets up ExampleActivity. It then drives the main looper
 * until the game has received any callback or 20 seconds pass. Each newly shown dialog is printed
 * as its visible texts and web page urls, and the button with the expected answer is clicked. The
 * server is stopped in finally whatever the outcome.
 */
package com.veldeza.game.example;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldeza.game.server.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric against the SDK's server stand-in on loopback: the game
 * starts the SDK, the player agrees to the first screen the SDK shows, and every screen and each
 * callback the game receives is printed. Run: mvn -B -q test -Dtest=ExampleLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws Exception {
        SdkServerStub server = new SdkServerStub().start();
        try {
            // The setting is written before the Activity is built, so the file is already in place
            // when onCreate starts the SDK.
            server.writeHostSetting(Environment.getExternalStorageDirectory());
            System.out.println("[example] SDK server stand-in at " + server.getBaseUrl());
            // setup() runs create, start and resume, so onCreate and initSdk run here.
            Robolectric.buildActivity(ExampleActivity.class).setup();

            Dialog shown = null;
            long end = System.currentTimeMillis() + 20000;
            // The loop ends on the first recorded callback of any kind. If none arrives before the
            // deadline it stops, and an empty list is printed.
            while (ExampleActivity.CALLBACKS.isEmpty() && System.currentTimeMillis() < end) {
                // Idling the main looper runs posted tasks, such as the SDK's dialog shows and
                // main-thread results. The 20 ms sleep below gives worker threads time to post
                // more.
                shadowOf(Looper.getMainLooper()).idle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the latest dialog is checked on each pass. shown remembers the one already
                // answered, so a dialog that stays open is not printed or clicked twice.
                if (dialog != null && dialog.isShowing() && dialog != shown) {
                    shown = dialog;
                    System.out.println("[screen] " + dialog.getClass().getSimpleName());
                    print(dialog.getWindow().getDecorView(), "  ");
                    // The player agrees to the privacy policy and declines the optional permissions.
                    String answer = dialog.getClass().getSimpleName().equals("PermissionDescDialog") ? "不同意" : "同意";
                    // If no shown TextView carries exactly that text, nothing is clicked and the
                    // loop keeps waiting.
                    View button = find(dialog.getWindow().getDecorView(), answer);
                    if (button != null) {
                        System.out.println("[player] taps " + answer);
                        button.performClick();
                    }
                }
                Thread.sleep(20);
            }
            System.out.println("[example] callbacks received: " + ExampleActivity.CALLBACKS);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search, with children in index order. It returns the first shown TextView whose
     * text equals text exactly. A Button matches too, since it is a TextView. contentEquals
     * compares against the CharSequence without converting it.
     */
    private static View find(View view, String text) {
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

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree. WebView is checked
     * before ViewGroup, so a page prints its url and its inner views are not walked. Only
     * TextViews with text are printed. The indent is not deepened, so the output is flat under
     * each screen heading.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println(indent + "[web page] " + ((WebView) view).getUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
