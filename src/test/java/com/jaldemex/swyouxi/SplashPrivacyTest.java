/*
 * Tests the privacy consent flow while the control server cannot be reached. On first launch the
 * splash shows the privacy dialog: its 《隐私政策》 link opens PrivacyActivity, and its confirm button
 * stores consent and starts the game. A second launch goes straight to the game without a new
 * dialog. A second test drives ContactDialog's two buttons and checks that PrivacyActivity loads
 * the bundled privacy.html.
 */
package com.jaldemex.swyouxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ad.adcoresdk.activity.PrivacyActivity;
import com.ad.adcoresdk.tools.ContactDialog;
import com.ad.adcoresdk.tools.PrivacyDialog;
import com.ad.adcoresdk.tools.SharedPreferencesTools;
import com.jaldemex.swyouxi.wxapi.SplashActivity;
import com.jaldemex.swyouxi.wxapi.WXEntryActivity;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashPrivacyTest {

    @BeforeClass
    public static void controlServerUnreachable() throws Exception {
        // Port 0 lets the system pick a free loopback port; the socket is closed right after, so
        // nothing listens at that URL and connections are refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("swyouxi.controlUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/control");
        socket.close();
    }

    private static String nextActivity(Activity activity) {
        // getNextStartedActivity removes each intent it returns, so successive calls see
        // successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsentThenGoesStraightOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.loopUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Takes the first clickable span in the dialog text and checks that it covers exactly the
        // policy title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(content);
        assertEquals(PrivacyActivity.class.getName(), nextActivity(splash));

        dialog.findViewById(R.id.dialogCertain).performClick();
        assertFalse(dialog.isShowing());
        // After the confirm, the stored flag reads false, which is what skips the dialog on the
        // next launch.
        assertFalse(SharedPreferencesTools.getIsShowPrivacyDialog(splash));
        assertEquals(WXEntryActivity.class.getName(), nextActivity(splash));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Host.loopUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(WXEntryActivity.class.getName(), nextActivity(again));
        // The latest dialog is still the first one, so the second launch showed none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactDialogOpensThePolicyAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper returns the dialog; the test calls show itself, and calls it again before the
        // second button.
        ContactDialog dialog = PrivacyDialog.showContactDialog(activity, activity);
        dialog.show();
        // The privacy button closes the dialog and starts the policy page.
        dialog.findViewById(R.id.privacy).performClick();
        assertFalse(dialog.isShowing());
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());

        dialog.show();
        dialog.findViewById(R.id.wifiDialogCertain).performClick();
        assertFalse(dialog.isShowing());

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, policy).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // open throws if privacy.html is not in the assets, which fails the test.
        page.getAssets().open("privacy.html").close();
    }
}
