/*
 * Robolectric tests that drive CustomBarChartRender against a recording Canvas, check
 * BarChartSliceLabelFormatter and ApiURL's sports lookups, send the four multipart uploads through
 * the Retrofit interface, and inflate three view bindings. The draw helper builds a fixed viewport
 * and hands the renderer a data provider. Every rectangle the renderer draws lands in the drawn
 * list as one string, and the chart tests compare that list whole. TestHost.server() runs before
 * each test.
 */
package com.pelrorex.agl11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.BarDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelrorex.agl11.databinding.ActivityChangePasswordBinding;
import com.pelrorex.agl11.databinding.ActivityContactUsBinding;
import com.pelrorex.agl11.databinding.ActivityContestJoinedBinding;
import com.pelrorex.agl11.utility.ApiURL;
import com.pelrorex.agl11.utility.Apiinterface;
import com.pelrorex.agl11.utility.BarChartSliceLabelFormatter;
import com.pelrorex.agl11.utility.CustomBarChartRender;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class ChartApiBindingsTest {

    /**
     * Filled by canvas in draw order; JUnit makes a new test instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> drawn = new ArrayList<>();

    /** Records each rectangle drawn: kind, corner radius, rounded pixel bounds, paint colour. */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawRoundRect(RectF r, float rx, float ry, Paint p) {
            drawn.add("round" + (int) rx + rect(r.left, r.top, r.right, r.bottom, p));
        }

        @Override
        public void drawRect(float l, float t, float r, float b, Paint p) {
            drawn.add("plain" + rect(l, t, r, b, p));
        }
    };

    @Before
    public void setUp() {
        TestHost.server();
    }

    /**
     * Rounds the bounds to whole pixels so float noise in the transform cannot break the string
     * comparison. The colour prints as lower-case hex without leading zeros, e.g. 0xFF0000FF gives
     * ff0000ff.
     */
    private static String rect(float l, float t, float r, float b, Paint p) {
        return " " + Math.round(l) + "," + Math.round(t) + "," + Math.round(r) + "," + Math.round(b)
                + " " + Integer.toHexString(p.getColor());
    }

    /** A chart host: content 0..300 x 0..100 px showing x values xMin..xMin+3 and y 0..10. */
    private void draw(int radius, boolean shadow, float xMin, BarDataSet set) {
        // A 300 by 100 pixel area spanning three x units and ten y units gives 100 px per x unit
        // and 10 px per y unit. The asserted bounds put a bar from 100·(x−xMin)+10 to
        // 100·(x−xMin)+90, and a value v from 100−10·v down to 100.
        ViewPortHandler port = new ViewPortHandler(0, 0, 300, 100);
        Transformer trans = new Transformer(port, xMin, xMin + 3, 0, 10);
        new CustomBarChartRender(new BarDataProvider() {
            @Override
            public Transformer getTransformer(YAxis.AxisDependency axis) {
                return trans;
            }

            @Override
            public boolean isInverted(YAxis.AxisDependency axis) {
                // Not inverted, so a larger value reaches higher up, that is, to a smaller top
                // pixel.
                return false;
            }

            @Override
            public boolean isDrawBarShadowEnabled() {
                return shadow;
            }

            @Override
            public List<BarDataSet> getDataSets() {
                return Collections.singletonList(set);
            }
        }, radius, new ChartAnimator(), port).drawData(canvas);
    }

    @Test
    public void roundedBarsWithShadowsAndTheirLabels() {
        // The formatter picks the label by the entry's x, so x 1 selects "Tue"; the value 5 it is
        // given plays no part.
        BarEntry tue = new BarEntry(5, 1);
        BarDataSet set = new BarDataSet(Arrays.asList(new BarEntry(10, 0), tue));
        draw(8, true, 0, set);

        String bar = Integer.toHexString(set.getColor());
        String shade = Integer.toHexString(set.getBarShadowColor());
        // Each bar's shadow is drawn first, at full height (top 0) in the shadow colour, and the
        // bar is drawn over it. The value-10 bar also reaches top 0, while the value-5 bar stops
        // at 50.
        assertEquals(Arrays.asList("round8 10,0,90,100 " + shade, "round8 10,0,90,100 " + bar,
                "round8 110,0,190,100 " + shade, "round8 110,50,190,100 " + bar), drawn);
        assertEquals("Tue", new BarChartSliceLabelFormatter(new ArrayList<>(Arrays.asList("Mon", "Tue")))
                .getFormattedValue(5, tue, 0, null));
    }

    @Test
    public void radiusZeroDrawsPlainBarsSkipsLeftAndStopsAtFirstRightOfView() {
        // x 0 ends left of the view (skipped), x 3 is inside, x 6 starts right of it (stop), so
        // x 4 after it is not drawn; with two colours bar j takes colour j % 2.
        BarDataSet set = new BarDataSet(Arrays.asList(new BarEntry(5, 0), new BarEntry(5, 3),
                new BarEntry(5, 6), new BarEntry(5, 4)));
        set.setColors(Arrays.asList(0xFFFF0000, 0xFF0000FF));
        // xMin 2 shifts the view to x 2..5, and radius 0 asks for plain rectangles.
        draw(0, false, 2, set);

        // Only x 3 is drawn, starting at 100·(3−2)+10 = 110. It is the second entry, so it takes
        // the second colour.
        assertEquals(Collections.singletonList("plain 110,50,190,100 ff0000ff"), drawn);
    }

    @Test
    public void labelPastTheEndIsEmpty() {
        // With one label and an entry at x 1, the index is past the list, and the result is an
        // empty label rather than an exception.
        assertEquals("", new BarChartSliceLabelFormatter(new ArrayList<>(Collections.singletonList("Mon")))
                .getFormattedValue(5, new BarEntry(5, 1), 0, null));
    }

    @Test
    public void sportsLookupsUpperCaseTheNameAndOtpHasSixDigits() {
        // The list is static, so it is cleared first to keep entries from other tests out.
        ApiURL.listSportsType.clear();
        ApiURL.listSportsType.addAll(Arrays.asList("CRICKET", "FOOTBALL"));

        // The lookups upper-case the name, so "cricket" matches "CRICKET".
        assertTrue(ApiURL.isSportsActive("cricket"));
        assertFalse(ApiURL.isSportsActive("Hockey"));
        // The id is the 1-based position in the list, with FOOTBALL second. A sport that is not in
        // the list gives 0.
        assertEquals(2, ApiURL.sportsTypeId("Football"));
        assertEquals(0, ApiURL.sportsTypeId("Hockey"));
        // Six digits with no leading zero, i.e. 100000 to 999999.
        assertTrue(ApiURL.generateOTP().matches("[1-9][0-9]{5}"));
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Each upload sends its picture as the multipart field "image", with three arbitrary bytes and
     * the given file name.
     */
    private static MultipartBody.Part file(String name) {
        return MultipartBody.Part.createFormData("image", name,
                RequestBody.create(MediaType.parse("image/png"), new byte[] {1, 2, 3}));
    }

    @Test
    public void retrofitSendsTheFourMultipartUploads() throws Exception {
        // Each upload below is a real HTTP call, made synchronously on the test thread with
        // execute().
        Apiinterface api = ApiURL.getRetrofit().create(Apiinterface.class);

        // Seed user 2 has no verification yet; update_bank_details.php tells the uploads apart by "type".
        String photo = api.uploadImage("k", "1", text("2"), file("me.png")).execute().body().string();
        String aadhaar = api.AadhaarDetailsImageUpload("k", "1", file("aadhaar.png"), text("2"),
                text("123412341234")).execute().body().string();
        String bank = api.BankDetailsImageUpload("k", text("2"), text("SBI"), text("1234567890"),
                text("1234567890"), text("SBIN0001234"), text("Savings"), text("BANK")).execute().body().string();
        String pan = api.PenCardImageUpload("k", file("pan.png"), text("2"), text("Meena"), text("ABCDE1234F"),
                text("1990-01-01"), text("Delhi"), text("PAN")).execute().body().string();

        // The assertion message is the raw reply, so a failure shows what the server answered.
        assertTrue(photo, photo.contains("\"photo\":\"me.png\""));
        assertTrue(aadhaar, aadhaar.contains("AADHAAR details are submitted"));
        assertTrue(bank, bank.contains("BANK details are submitted"));
        assertTrue(pan, pan.contains("PAN details are submitted"));
        // This check bypasses the interface. It posts a form with user_id 2 through Retrofit's
        // OkHttp call factory and confirms that the bank and PAN uploads were stored as pending.
        String details = ApiURL.getRetrofit().callFactory().newCall(new okhttp3.Request.Builder()
                .url(ApiURL.URL_GET_VERIFICATION_DETAILS).post(new okhttp3.FormBody.Builder()
                        .add("user_id", "2").build()).build()).execute().body().string();
        assertTrue(details, details.contains("\"pan_status\":\"PENDING\"") && details.contains("\"bank_status\":\"PENDING\"")
                && details.contains("\"bank_name\":\"SBI\"") && details.contains("\"ifcs_code\":\"SBIN0001234\""));
    }

    @Test
    public void theThreeBindingsInflateAndBindTheirLayouts() {
        // context() wraps the app in AppTheme, which the material widgets in these layouts need in
        // order to inflate.
        LayoutInflater inflater = LayoutInflater.from(context());
        ActivityChangePasswordBinding password = ActivityChangePasswordBinding.inflate(inflater);
        ActivityContactUsBinding contact = ActivityContactUsBinding.inflate(inflater);
        ActivityContestJoinedBinding joined = ActivityContestJoinedBinding.inflate(inflater);

        assertEquals(R.id.change_password_btn_submit, password.changePasswordBtnSubmit.getId());
        assertEquals("Call Us", contact.activityContactUsBtnCall.getText().toString());
        assertEquals(R.id.activity_contest_joined, joined.activityContestJoined.getId());
        joined.tabs.addTab(joined.tabs.newTab().setText("Joined"));
        assertEquals(1, joined.tabs.getTabCount());
    }

    @Test
    public void aLayoutMissingAViewNamesItsId() {
        ActivityChangePasswordBinding password = ActivityChangePasswordBinding.inflate(LayoutInflater.from(context()));
        ((ViewGroup) password.currentPasswordBtn.getParent()).removeView(password.currentPasswordBtn);
        try {
            ActivityChangePasswordBinding.bind(password.getRoot());
            throw new AssertionError("bound without currentPasswordBtn");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.pelrorex.agl11:id/currentPasswordBtn", e.getMessage());
        }
    }

    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }
}
