package com.pelrorex.agl11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrorex.agl11.activity.EditProfile;
import com.pelrorex.agl11.activity.OtpActivity;
import com.pelrorex.agl11.activity.VerifyActivity;
import com.pelrorex.agl11.models.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account verification (EmailAndMobileFragment and BankFragment in VerifyActivity) and
 * EditProfile, against the server stand-in's seed users 2-5.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    @Before
    public void setUp() {
        TestHost.server();
    }

    @Test
    public void emailCodeVerifiedInOtpReadsVerifiedOnReturn() {
        VerifyActivity verify = open("5", "9700011122", "sana@example.com");
        // For user 5 the mobile verify button starts hidden while the email one stays clickable.
        assertEquals(View.GONE, verify.findViewById(R.id.verify_btn_mobile_status).getVisibility());
        // PAN is not verified, so the bank form stays hidden.
        assertEquals(View.GONE, verify.findViewById(R.id.fragment_bank_scroll).getVisibility());
        // The no-bank-details view is what shows in the bank form's place.
        assertEquals(View.VISIBLE, verify.findViewById(R.id.fragment_bank_ll_no_bank_details).getVisibility());
        // Tapping email verify must start OtpActivity with type EMAIL, not verify in place.
        verify.findViewById(R.id.verify_btn_email_status).performClick();
        Intent otp = TestHost.nextStarted(verify);
        assertEquals("EMAIL", otp.getStringExtra("type"));

        OtpActivity screen = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();
        TestHost.await(() -> TestHost.code("EMAIL-5") != null);
        ((EditText) screen.findViewById(R.id.otp_ed_code)).setText(TestHost.code("EMAIL-5"));
        screen.findViewById(R.id.otp_btn_verify).performClick();
        TestHost.await(screen::isFinishing);
        // The email row changes only after this result is delivered back to VerifyActivity.
        shadowOf(verify).receiveResult(otp, shadowOf(screen).getResultCode(), null);

        // Awaited, not asserted, because the status refresh after the result arrives
        // asynchronously.
        TestHost.await(() -> verify.findViewById(R.id.verify_btn_email_status).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.verify_tv_email_status).getVisibility());
    }

    @Test
    public void badInputShowsTheErrorInsteadOfOtpAndSetDefaultCopiesThePhone() {
        // With an email that has no '@', tapping verify shows the error_mobile snackbar instead of
        // starting OtpActivity.
        VerifyActivity verify = open("5", "9700011122", "sana.example.com");
        verify.findViewById(R.id.verify_btn_email_status).performClick();
        assertEquals(verify.getString(R.string.error_mobile), snackbar(verify));
        EditText paytm = verify.findViewById(R.id.verify_ed_paytm_phone);
        // A five-digit number is rejected by the second verify button with the same error.
        paytm.setText("98765");
        verify.findViewById(R.id.verify_btn_mobile_paytm_status).performClick();
        assertEquals(verify.getString(R.string.error_mobile), snackbar(verify));
        // Neither rejected click may have started any activity.
        assertNull(shadowOf(verify).getNextStartedActivity());

        ((CheckBox) verify.findViewById(R.id.set_default)).setChecked(true);

        // Checking set_default copies the signed-in phone into the field and locks it.
        assertEquals("9700011122", paytm.getText().toString());
        assertFalse(paytm.isEnabled());
    }

    @Test
    public void emptyEmailOpensEditProfileWhichSavesNameAndEmail() {
        // User 2 has an empty email, so VerifyActivity starts EditProfile on its own, with no
        // click.
        VerifyActivity verify = open("2", "9123456780", "");
        Intent edit = TestHost.nextStarted(verify);
        assertEquals(EditProfile.class.getName(), edit.getComponent().getClassName());
        EditProfile screen = Robolectric.buildActivity(EditProfile.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.edit_profile_ed_name)).setText("Meena S");
        ((EditText) screen.findViewById(R.id.edit_profile_ed_email)).setText("meena.s@example.com");

        screen.findViewById(R.id.edit_profile_btn_save).performClick();
        TestHost.await(screen::isFinishing);

        // Saving both toasts the confirmation and writes name and email into the shared Profile.
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Meena S", Profile.getProfile().getName());
        assertEquals("meena.s@example.com", Profile.getProfile().getEmailID());
    }

    @Test
    public void submittedBankDetailsComeBackLockedAsPending() {
        // User 3's bank form is visible, unlike user 5's.
        VerifyActivity verify = open("3", "9988776655", "arjun@example.com");
        assertEquals(View.VISIBLE, verify.findViewById(R.id.fragment_bank_scroll).getVisibility());
        // An empty result means no field showed an error.
        assertEquals("", submit(verify, "Punjab & Sind Bank", "50100123456", "50100123456", "PSIB0000123"));
        TestHost.await(() -> "Your BANK details are submitted for verification".equals(ShadowToast.getTextOfLatestToast()));

        VerifyActivity again = open("3", "9988776655", "arjun@example.com");

        assertEquals("PENDING", ((TextView) again.findViewById(R.id.bank_verify_tv_verifiy_status)).getText().toString());
        EditText name = again.findViewById(R.id.bank_ed_name);
        assertEquals("Punjab & Sind Bank", name.getText().toString());
        assertFalse(name.isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.bank_verify_btn_submit).getVisibility());
    }

    @Test
    public void failedBankDetailsStayEditableAndAreCheckedOneFieldAtATime() {
        // User 4's failed details come back prefilled and the submit button stays visible for a
        // retry.
        VerifyActivity verify = open("4", "9811122233", "kiran@example.com");
        EditText account = verify.findViewById(R.id.bank_ed_account_no);
        assertEquals("12345678901", account.getText().toString());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.bank_verify_btn_submit).getVisibility());

        // Each line is wrong in several fields yet yields exactly one message, the first failing
        // check in the order name, account length (7 digits fail, 8 pass), account match, then
        // IFSC code.
        assertEquals(verify.getString(R.string.error_name), submit(verify, "", "1234567", "12345679", "SBIN01"));
        assertEquals(verify.getString(R.string.error_bank_number), submit(verify, "SBI", "1234567", "12345679", "SBIN01"));
        assertEquals(verify.getString(R.string.error_bank_account_match), submit(verify, "SBI", "12345678", "12345679", "SBIN01"));
        assertEquals(verify.getString(R.string.error_bank_ifcs_code), submit(verify, "SBI", "12345678", "12345678", "SBIN01"));
    }

    private static VerifyActivity open(String id, String phone, String email) {
        TestHost.signIn(id, phone, email);
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        TestHost.await(() -> verify.findViewById(R.id.bank_verify_btn_submit) != null);
        return verify;
    }

    /** Fills the bank form with values and submits it; the errors it then shows, joined. */
    private static String submit(Activity activity, String... values) {
        // Field order matches the order of the values passed to submit.
        int[] ids = {R.id.bank_ed_name, R.id.bank_ed_account_no, R.id.bank_ed_re_account_no, R.id.bank_ed_ed_ifcs_code};
        for (int i = 0; i < ids.length; i++) {
            EditText field = activity.findViewById(ids[i]);
            field.setText(values[i]);
            // Clearing the old error keeps one submit's message from being counted in the next.
            field.setError(null);
        }
        activity.findViewById(R.id.bank_verify_btn_submit).performClick();
        StringBuilder errors = new StringBuilder();
        // A null error appends nothing, so a fully valid form returns "".
        for (int id : ids) {
            CharSequence error = ((EditText) activity.findViewById(id)).getError();
            errors.append(error == null ? "" : error);
        }
        return errors.toString();
    }

    private static String snackbar(Activity activity) {
        // The snackbar's text view exists only once a snackbar is shown, so its appearance is
        // awaited.
        TestHost.await(() -> activity.findViewById(R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }
}
