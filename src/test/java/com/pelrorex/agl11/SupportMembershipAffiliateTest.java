/*
 * Covers the support screen's contact actions, the membership purchase screen and the affiliate
 * form. A stored user is set up before every test, and one test replaces it. Contact buttons are
 * judged by the Intent they start: with an app absent, its store or web page opens. After
 * install() registers the package with the shadow package manager, the same click targets the app.
 * Purchases and form submissions are judged by toast text, whether the screen finishes, and its
 * result code.
 */
package com.pelrorex.agl11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrorex.agl11.activity.Affiliate_Program;
import com.pelrorex.agl11.activity.MembershipActivity;
import com.pelrorex.agl11.activity.SupportActivity;
import com.pelrorex.agl11.models.MembershipModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportMembershipAffiliateTest {

    @Before
    public void setUp() {
        TestHost.server();
        // Every test starts signed in as user 1; buyNowBuysThePlanAndReturnsOk switches to user 5.
        TestHost.signIn("1", "9876543210", "ravi@example.com");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Support once its contacts are in. */
    private static SupportActivity support() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The contacts come from the server after setup, so the test waits until the phone text is
        // non-empty.
        TestHost.await(() -> text(support, R.id.whatsapp_num).length() > 0);
        return support;
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the Intent the click started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a package by name alone, so lookups of that name find it as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void supportShowsThePhoneCopiesItAndEmailsSupport() {
        SupportActivity support = support();
        assertEquals("9000012345", text(support, R.id.whatsapp_num));

        support.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) support.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9000012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent email = tap(support, R.id.email_us);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@agl11.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void whatsAppOpensTheChatWhenInstalledElseItsStorePage() {
        SupportActivity support = support();

        // With no WhatsApp package present, the click opens the store page and toasts.
        assertEquals("market://details?id=com.whatsapp", tap(support, R.id.whatsApp).getDataString());
        assertEquals("Whats App not Installed", ShadowToast.getTextOfLatestToast());

        // The business variant alone counts as installed. The chat link carries the phone with a
        // +91 prefix and the message URL-encoded.
        install("com.whatsapp.w4b");
        assertEquals("http://api.whatsapp.com/send?phone=+919000012345&text=Hi%2C%20I%20need%20help%20with%20my%20account",
                tap(support, R.id.whatsApp).getDataString());
    }

    @Test
    public void liveChatOpensTelegramWhenInstalledElseItsStorePage() {
        SupportActivity support = support();

        assertEquals("market://details?id=org.telegram.messenger", tap(support, R.id.live_chat).getDataString());
        assertEquals("Telegram not Installed", ShadowToast.getTextOfLatestToast());

        install("org.telegram.messenger");
        Intent chat = tap(support, R.id.live_chat);
        assertEquals("https://t.me/agl11_support", chat.getDataString());
        // The Intent is pinned to the Telegram package rather than left to any handler of the
        // link.
        assertEquals("org.telegram.messenger", chat.getPackage());
    }

    @Test
    public void instagramOpensTheAppElseTheWebPage() {
        SupportActivity support = support();
        // Robolectric does not check activities by default, so the app-targeted Intent starts as
        // is and keeps the Instagram package.
        Intent app = tap(support, R.id.instagramLink);
        assertEquals("https://www.instagram.com/agl11_app/", app.getDataString());
        assertEquals("com.instagram.android", app.getPackage());

        // without the app only a browser takes a link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account/"));
        // Only this web page resolves, so the app-targeted click falls back to a plain link with
        // no package, and to a different page.
        shadowOf(support.getPackageManager()).addResolveInfoForIntent(page, browser);

        Intent web = tap(support, R.id.instagramLink);
        assertEquals(page.getDataString(), web.getDataString());
        assertNull(web.getPackage());
    }

    /**
     * The set argument decides whether Buy Now shows (only "0"), and price becomes the plan's
     * entry amount.
     */
    private static MembershipActivity membership(String set, String price) {
        MembershipModel plan = new MembershipModel();
        plan.banner_url = "";
        plan.c_name = "Gold Pass";
        plan.c_desc = "Free entry to mega contests";
        plan.no_of_entry = "10";
        plan.no_of_entry_text = "Valid for 30 days";
        plan.full_desc = "Join 10 mega contests without an entry fee";
        plan.entry_amt = price;
        // default_content is HTML; the dialog shows it as text, so the test matches a sentence
        // with contains.
        plan.default_content = "<b>How it works</b><br>One entry is used per match.";
        Intent intent = new Intent().putExtra("membership", plan).putExtra("set", set);
        return Robolectric.buildActivity(MembershipActivity.class, intent).setup().get();
    }

    @Test
    public void buyNowBuysThePlanAndReturnsOk() {
        TestHost.signIn("5", "9700011122", "sana@example.com");
        MembershipActivity membership = membership("0", "50");
        assertEquals("Gold Pass", text(membership, R.id.c_name));
        assertEquals("10", text(membership, R.id.matches));
        assertEquals("Valid for 30 days", text(membership, R.id.membership_period));
        assertEquals(View.VISIBLE, membership.findViewById(R.id.buyNow).getVisibility());

        membership.findViewById(R.id.buyNow).performClick();

        TestHost.await(membership::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(membership).getResultCode());
        assertEquals("Gold Pass membership activated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyNowWithoutEnoughWalletMoneyShowsTheMsgAndStays() {
        // 99999 is more than the signed-in user's wallet holds, so the refusal is toasted and the
        // screen stays open.
        MembershipActivity membership = membership("0", "99999");

        membership.findViewById(R.id.buyNow).performClick();

        // String.valueOf turns a null toast into "null", so the wait can test text before any
        // toast appears.
        TestHost.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Insufficient balance"));
        assertFalse(membership.isFinishing());
    }

    @Test
    public void buyNowShowsOnlyWhenSetIsZero() {
        // Any set other than "0" hides Buy Now.
        assertEquals(View.GONE, membership("1", "99").findViewById(R.id.buyNow).getVisibility());
    }

    @Test
    public void infoItemShowsThePlansContentUntilClose() {
        MembershipActivity membership = membership("1", "99");

        shadowOf(membership).clickMenuItem(R.id.info);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.mesg)).getText().toString().contains("One entry is used per match."));
        dialog.findViewById(R.id.txtClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void affiliateFormShowsTheChosenLinkFieldAndSubmits() {
        Affiliate_Program affiliate = Robolectric.buildActivity(Affiliate_Program.class).setup().get();
        ((Spinner) affiliate.findViewById(R.id.player_role_Sp)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, affiliate.findViewById(R.id.affiliate_edt_telegram).getVisibility());
        assertEquals(View.GONE, affiliate.findViewById(R.id.affiliate_edt_youtube).getVisibility());
        assertEquals(View.GONE, affiliate.findViewById(R.id.affiliate_edt_instagram).getVisibility());

        ((EditText) affiliate.findViewById(R.id.affiliate_edt_name)).setText("R&K Sports");
        ((EditText) affiliate.findViewById(R.id.affiliate_edt_telegram)).setText("https://t.me/ravi_tips");
        affiliate.findViewById(R.id.submit_btn).performClick();

        TestHost.await(affiliate::isFinishing);
        assertEquals("Thanks R&K Sports, we will contact you about your Telegram partnership", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void affiliateFormNeedsAName() {
        Affiliate_Program affiliate = Robolectric.buildActivity(Affiliate_Program.class).setup().get();
        ((EditText) affiliate.findViewById(R.id.affiliate_edt_name)).setText("");

        // An empty name stops submission with the error_name toast and keeps the form open.
        affiliate.findViewById(R.id.submit_btn).performClick();

        assertEquals(affiliate.getString(R.string.error_name), ShadowToast.getTextOfLatestToast());
        assertFalse(affiliate.isFinishing());
    }
}
