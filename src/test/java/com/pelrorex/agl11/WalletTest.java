/*
 * Tests AddCashActivity, AadhaarVerify and PaymentActivity with user 1 signed in and a wallet of
 * 250 set before each test. ShadowPlace stands in for every Geocoder, so the screen's location
 * check resolves to whatever address its static place holds. locate grants the location
 * permissions, sets a last known GPS fix and picks that address; addCash calls it before setup so
 * the check in the screen's startup sees them, then waits for the promocode list to fill. row
 * idles the main looper so RecyclerView has laid out its rows before a view holder is read.
 * Screens started from a screen are built from the captured intent, and their results are fed back
 * with receiveResult.
 */
package com.pelrorex.agl11;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrorex.agl11.activity.AadhaarVerify;
import com.pelrorex.agl11.activity.AddCashActivity;
import com.pelrorex.agl11.activity.PaymentActivity;
import com.pelrorex.agl11.models.Profile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import gateway.PaymentGateway;

/**
 * Registers ShadowPlace so every Geocoder the screen creates answers from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalletTest.ShadowPlace.class)
public class WalletTest {

    /** The host's geocoder: every location is the test's place (ShadowGeocoder answers per instance only). */
    @Implements(Geocoder.class)
    public static class ShadowPlace {
        /**
         * Null stands for a place with no address; otherwise it is the one address every lookup
         * returns.
         */
        static Address place;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Coordinates and max are ignored, so any fix resolves to the same place.
            return place == null ? Collections.<Address>emptyList() : Collections.singletonList(place);
        }
    }

    @Before
    public void setUp() {
        // Runs before every test; tests that need another user sign in again afterwards.
        TestHost.server();
        TestHost.signIn("1", "9876543210", "ravi@example.com");
        Profile.getProfile().setWalletAmount("250");
    }

    /** Add Cash once its promocodes are in; with a state, the device is there (see locate). */
    private AddCashActivity addCash(Intent intent, String state, String country) {
        // The controller is not set up yet, so locate can act on the activity before its startup
        // runs the location check.
        ActivityController<AddCashActivity> controller = Robolectric.buildActivity(AddCashActivity.class, intent);
        if (state != null) {
            locate(controller.get(), state, country);
        }
        AddCashActivity activity = controller.setup().get();
        RecyclerView offers = activity.findViewById(R.id.cust_list_query);
        // Offers arrive with the promocode reply, so a non-empty list means the reply has been
        // handled.
        TestHost.await(() -> offers.getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Grants the location permission and puts the device in state; without a country the geocoder finds no address. */
    private static void locate(Activity activity, String state, String country) {
        // Granting both permissions up front keeps the screen from asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(20.5);
        location.setLongitude(80.5);
        // The fix goes on the activity's own LocationManager, the one the screen reads.
        shadowOf(locations(activity)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // A null country makes the geocoder return an empty list, the place-without-address case.
        ShadowPlace.place = country == null ? null : new Address(Locale.ENGLISH);
        if (country != null) {
            ShadowPlace.place.setAdminArea(state);
            ShadowPlace.place.setCountryCode(country);
        }
    }

    private static LocationManager locations(Activity activity) {
        return (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The row at position of the list, laid out. */
    private static View row(Activity activity, int list, int position) {
        // Idling for 500 ms lets posted layout passes run; without them
        // findViewHolderForAdapterPosition returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addCashShowsWalletAmountTilesAndTheServersPromocodes() {
        // An extra amount of 149.2 is shown as 150 in the amount field.
        AddCashActivity activity = addCash(new Intent().putExtra("amount", 149.2), null, null);
        View screen = activity.getWindow().getDecorView();

        // The wallet text comes from the 250 set in setUp.
        assertEquals("\u20B9 250", text(screen, R.id.tvDeposit));
        assertEquals("150", text(screen, R.id.wallet_ed_balance));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.cust_list_query)).getAdapter().getItemCount());
        View offer = row(activity, R.id.cust_list_query, 0);
        assertEquals("100% cash bonus up to \u20B9100", text(offer, R.id.title));
        assertEquals("FIRST100", text(offer, R.id.offer));
        assertEquals("Offer valid till : 2030-12-31", text(offer, R.id.valid_till));

        // Tapping the second tile puts 500 in the field.
        row(activity, R.id.choose_amount_rv, 1).findViewById(R.id.contentPanel).performClick();
        assertEquals("500", text(screen, R.id.wallet_ed_balance));
        // Only the tapped tile, of the four, has the highlighted background.
        for (int i = 0; i < 4; i++) {
            int background = shadowOf(row(activity, R.id.choose_amount_rv, i).getBackground()).getCreatedFromResId();
            assertEquals(i == 1 ? R.drawable.card_background_boundry_highlight : R.drawable.card_background_round_boundry, background);
        }
    }

    @Test
    public void promocodeAppliesFromItsMinimumAndRetapOrNewAmountRemovesIt() {
        AddCashActivity activity = addCash(new Intent(), null, null);
        TextView msg = activity.findViewById(R.id.promocode_msg);
        EditText amount = activity.findViewById(R.id.wallet_ed_balance);
        // The offer at position 1 needs at least 500.
        View big = row(activity, R.id.cust_list_query, 1);

        big.performClick();
        // With the starting amount below 500, tapping it only shows the minimum message.
        assertEquals("Amount should be greater than or equals to \u20B9 500", msg.getText().toString());
        amount.setText("500");
        big.performClick();
        assertEquals("Promocode applied successfully", msg.getText().toString());
        // Tapping an applied offer again removes it and hides the message.
        big.performClick();
        assertEquals(View.GONE, msg.getVisibility());
        // Reapplied here so the next step tests removal by a new amount.
        big.performClick();
        // Editing the amount removes the applied offer.
        amount.setText("600");
        assertEquals(View.GONE, msg.getVisibility());
    }

    @Test
    public void termsLinkShowsTheServersTerms() {
        AddCashActivity activity = addCash(new Intent(), null, null);

        activity.findViewById(R.id.promocode_terms).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Promocode T&C", text(dialog.getWindow().getDecorView(), R.id.title));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.dialog_tv_message).startsWith("One promocode per deposit."));
    }

    @Test
    public void restrictedStateBlocksProceedWithTheLocationDialog() {
        // A restricted state within IN disables proceed and shows the location dialog.
        AddCashActivity activity = addCash(new Intent(), "Assam", "IN");

        assertFalse(activity.findViewById(R.id.proceed).isEnabled());
        // That dialog's button closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayForFree).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideIndiaBlocksProceedWithTheLocationDialog() {
        // A country other than IN blocks proceed the same way.
        AddCashActivity activity = addCash(new Intent(), "Bagmati", "NP");

        assertFalse(activity.findViewById(R.id.proceed).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnPlayForFree).isShown());
    }

    @Test
    public void aPlaceWithoutAnAddressLeavesOffersAndProceedAsTheyAre() {
        // Without an address the check decides nothing: proceed stays enabled and no verification
        // screen is started.
        AddCashActivity activity = addCash(new Intent(), "Karnataka", null);

        assertTrue(activity.findViewById(R.id.proceed).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void beforeThePromocodeReplyTermsAreEmptyAndAGrantedPermissionWaitsForIt() {
        // The stand-in knows no user 99, so the reply never brings terms or the state list.
        TestHost.signIn("99", "9000000099", "nobody@example.com");
        AddCashActivity activity = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        // The Unknown user toast shows the promocode reply has been handled.
        TestHost.await(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.promocode_terms).performClick();
        // No terms arrived, so the dialog's message is empty.
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_tv_message));

        locate(activity, "Karnataka", "IN");
        // Clearing earlier starts leaves only those caused by the permission result.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(44, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // With no state list yet, a granted permission neither starts a screen nor closes this
        // one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromLocationSettingsWithoutAResultTheScreenStays() {
        AddCashActivity activity = addCash(new Intent(), "Karnataka", "IN");
        shadowOf(activity).clearNextStartedActivities();
        // Turning GPS off makes the screen raise a dialog whose positive button opens location
        // settings.
        shadowOf(locations(activity)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = TestHost.nextStarted(activity);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Coming back with RESULT_CANCELED must leave the screen open.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutLocationPermissionTheScreenSaysSoAndCloses() {
        AddCashActivity activity = addCash(new Intent(), null, null);
        // Without locate nothing is granted, so the screen requests fine location itself.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Denying it toasts the reason and closes the screen.
        activity.onRequestPermissionsResult(44, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Location permission is required to proceed.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unverifiedUserVerifiesAadhaarThenProceedsToPayment() {
        // For user 1 an address in IN starts AadhaarVerify.
        AddCashActivity activity = addCash(new Intent(), "Karnataka", "IN");
        Intent verify = TestHost.nextStarted(activity);
        assertEquals(AadhaarVerify.class.getName(), verify.getComponent().getClassName());

        AadhaarVerify aadhaar = Robolectric.buildActivity(AadhaarVerify.class, verify).setup().get();
        ((EditText) aadhaar.findViewById(R.id.aadhaar_number)).setText("234567890123");
        aadhaar.findViewById(R.id.get_otp).performClick();
        TestHost.await(() -> aadhaar.findViewById(R.id.submit_otp).isShown());
        ((EditText) aadhaar.findViewById(R.id.aadhaar_otp)).setText(TestHost.code("aadhaar:1:234567890123"));
        aadhaar.findViewById(R.id.submit_otp).performClick();
        TestHost.await(aadhaar::isFinishing);
        // A verified number finishes with the extra Done set to "Done".
        assertEquals("Done", shadowOf(aadhaar).getResultIntent().getStringExtra("Done"));

        shadowOf(activity).receiveResult(verify, shadowOf(aadhaar).getResultCode(), shadowOf(aadhaar).getResultIntent());
        // Awaited because the re-check after the result runs asynchronously.
        TestHost.await(() -> AddCashActivity.isAadharVerify);
        // The second location check replaced the first one's updates listener.
        assertEquals(1, shadowOf(locations(activity)).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        // Offers are still the two from the first reply.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.cust_list_query)).getAdapter().getItemCount());
        row(activity, R.id.cust_list_query, 0).performClick();
        activity.findViewById(R.id.proceed).performClick();

        // The payment intent carries an amount of 100 and the code of the chosen offer.
        Intent pay = TestHost.nextStarted(activity);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100", pay.getStringExtra("amount"));
        assertEquals("FIRST100", pay.getStringExtra("promocode"));
    }

    @Test
    public void wrongAadhaarOtpShowsTheServersMsg() {
        // Built with no intent, outside the Add Cash flow.
        AadhaarVerify aadhaar = Robolectric.buildActivity(AadhaarVerify.class).setup().get();
        ((EditText) aadhaar.findViewById(R.id.aadhaar_number)).setText("345678901234");
        aadhaar.findViewById(R.id.get_otp).performClick();
        TestHost.await(() -> aadhaar.findViewById(R.id.submit_otp).isShown());

        ((EditText) aadhaar.findViewById(R.id.aadhaar_otp)).setText("000000");
        aadhaar.findViewById(R.id.submit_otp).performClick();

        TestHost.await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(aadhaar.isFinishing());
    }

    @Test
    public void unpaidPaymentSaysSoAndCloses() {
        // Without payNextTransaction the gateway leaves the transaction unpaid.
        PaymentActivity payment = payment("300", "");

        assertEquals("Payment was not completed", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
    }

    @Test
    public void paidPaymentIsReportedAndItsAmountCredited() {
        TestHost.signIn("5", "9700011122", "sana@example.com");
        // Makes the gateway report the next transaction as paid.
        PaymentGateway.payNextTransaction();

        PaymentActivity payment = payment("500", "BIG500");

        assertEquals("\u20B9 500 added to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertTrue(Long.parseLong(Profile.getProfile().getWalletAmount()) >= 500);
    }

    private static PaymentActivity payment(String amount, String promocode) {
        Intent intent = new Intent().putExtra("amount", amount).putExtra("promocode", promocode);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Either outcome ends with the screen finishing, so the helper waits for that.
        TestHost.await(payment::isFinishing);
        return payment;
    }
}
