/*
 * Holds the app's shared constants and cached state: endpoint addresses built by joining
 * website_url, main_url and a script path, page links, payment fields, request codes, sport names,
 * and static lists that callers fill and read. isSportsActive and sportsTypeId search
 * listSportsType. getRetrofit lazily builds one Retrofit instance on main_url, which Apiinterface
 * calls go through. generateOTP returns a random six-digit code. The lists, SPORTS_TYPE and the
 * Retrofit field are static and mutable, so every caller shares one copy of them.
 */
package com.pelrorex.agl11.utility;

import com.pelrorex.agl11.models.Banners;
import com.pelrorex.agl11.models.City;
import com.pelrorex.agl11.models.State;

import java.security.SecureRandom;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiURL {


    /**
     * These static lists start empty and this class never adds to them, so their contents come
     * from callers, and every reader sees the same instances.
     */
    public static ArrayList<State> listState = new ArrayList();
    public static ArrayList<City> listCity = new ArrayList();
    /**
     * Must hold upper-case sport names, because isSportsActive and sportsTypeId upper-case their
     * argument before searching; the list order also fixes the ids that sportsTypeId returns.
     */
    public static ArrayList<String> listSportsType = new ArrayList();
    public static ArrayList<Banners> listBanners = new ArrayList();
    /**
     * Mutable and shared, starting as Cricket; unlike the SPORTS_TYPE_* constants below, any
     * caller can reassign it.
     */
    public static String SPORTS_TYPE = "Cricket";

    public static final String CHANNEL_ID = "WAP";
    public static final String INDUSTRY_TYPE_ID = "Retail109";
    public static final String WEBSITE = "APPPROD";

    public static String URL_TERMS_CONDITION = "https://fantasyleague.example/terms-conditions.php?type=app";
    public static String URL_SUPPORT ="https://fantasyleague.example/legality";
    public static String URL_PRIVACY_POLICY = "https://fantasyleague.example/privacy-policy.php?type=app";
    public static String URL_ABOUT_US = "https://fantasyleague.example/about-us.php?type=app";
    public static String URL_WITHDRAW = "https://fantasyleague.example/withdraw_policy";
    public static String URL_REFERAL_POLICY = "https://fantasyleague.example/referral_policy";
    public static String BLOG = "https://fantasyleague.example/blog";
    public static final String URL_REFERRAL_IMAGE= "https://fantasyleague.example/webservices/refer_earn_new.png";
    public static String genaretchecksumURL = "https://fantasyleague.example/webservices/checksum/generateChecksum.php";
    /**
     * The order id is joined directly after ORDER_ID=, so a caller must append it for the string
     * to become a complete address.
     */
    public static String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";

    public static final String URL_POINTING_SYSTEM = "https://fantasyleague.example/point-system.php?type=app";

    /**
     * The trailing slash is required. The endpoints below are built by plain concatenation, and
     * Retrofit needs a base URL ending in "/" to resolve the relative paths in Apiinterface.
     * The system property agl11.server, when set, replaces the site's address (e.g. the server
     * stand-in's "http://127.0.0.1:PORT/"); unset, the address stays as written.
     */
    public static final String website_url = System.getProperty("agl11.server", "https://fantasyleague.example/");
    /**
     * Every service endpoint below shares this prefix, and getRetrofit uses it as the base URL, so
     * it must also end in a slash; e.g. a server value of X/ gives X/webservices/.
     */
    public static final String main_url = website_url + "webservices/";

    public static final String URL_LOGIN = main_url + "login.php";
    public static final String URL_REGISTER = main_url + "register_v1.php";
    public static final String URL_VERIFY_OTP = main_url + "verify_otp.php";
    public static final String URL_FIRST_DOWNLOAD = main_url + "first_download.php";
    public static final String URL_WITHDRAW_REQUEST = main_url + "withdraw_request.php";
    public static final String URL_UPDATE_BANK_DETAILS = main_url + "update_bank_details.php";
    public static final String URL_FORGET = main_url + "forgot_password.php";
    public static final String URL_CHANGE_PASSWORD = main_url + "change_password.php";

    public static final String URL_MATCHES_LIST = main_url + "get_match_list_v1.php";
    public static final String URL_GET_WALLET = main_url + "get_wallet.php";
    public static final String URL_GET_MEMBERSHIP = main_url + "membership.php";
    public static final String URL_GET_PURCHASE_MEMBERSHIP= main_url+"purchase_memebership.php";
    public static final String URL_PG_RESPONSE =main_url+"add_cash_v1.php";
    public static final String URL_GET_TRANSACTION_HISTORY = main_url + "get_transaction_history.php";
    public static final String URL_GET_VERIFICATION_DETAILS = main_url + "get_user_verification_details.php";


    public static final String URL_GENERATE_AADHAR_OTP = main_url + "aadhaar/generate_otp.php";
    public static final String URL_SUBMIT_AADHAR_OTP = main_url + "aadhaar/submit_otp.php";

    //edit profile
    public static final String URL_UPDATE =main_url+ "update_profile.php";
    public static final String URL_IMAGES_UPLOAD = main_url+"upload_profile_picture.php";
    /**
     * A folder prefix rather than a script, ending in a slash so a picture file name can be
     * appended to it.
     */
    public static final String URL_IMAGE_PROFILE = main_url+"user_profile_pic/";


    public static final String URL_RESEND_OTP = main_url + "resend_otp_v1.php";

    public static final String URL_GET_ALL_TEAMS = main_url + "get_teams.php";
    public static final String URL_JOINED_TEAM_LIST = main_url + "get_join_teams_v1.php";
    public static final String URL_DELETE_TEAMS = main_url + "delete_team.php";
    public static final String URL_LEAGUE = main_url + "league_v1.php";
    public static final String URL_GET_PLAYERS = main_url + "players.php";
    /**
     * Same address as URL_GET_PLAYERS, so either name reaches players.php.
     */
    public static final String PLAYER_LIST = main_url + "players.php";
    public static final String URL_CREATE_TEAM = main_url + "create_team.php";
    public static final String URL_PLAYER_STATS = main_url + "getPlayerStats.php";
    public static final String URL_SWITCH_TEAM = main_url + "switch_team.php";
    public static final String URL_JOINED_LEAGUE = main_url + "contest_joined_v1.php";
    public static final String URL_LEAGUE_SLABS = main_url + "get_league_slabs.php";
    public static final String URL_GET_Dream_Team = main_url + "get_dream_team.php";
    public static final String URL_CREATE_ORDER_ID = main_url + "create_payment_order_v1.php";
    public static final String URL_CONTEST_JOINED_LIST = main_url + "get_contest_joined_history_v1.php";
    public static final String URL_VERIFY_AADHAAR = main_url + "verify_aadhaar.php";
    public static final String URL_NOTIFICATION = main_url + "get_all_notification.php";
    public static final String URL_CREATE_CONTEST = main_url + "create_private_contest.php";
    public static final String URL_FEEDBACK = main_url + "feedback.php";
    public static final String URL_PAYMENT_GATEWAY_DETAILS = main_url + "payment_gateway_details.php";
    public static final String URL_APPLY_PROMO_CODE = main_url + "apply_promocode.php";
    public static final String URL_JOIN_PRIVATE_CONTEST = main_url + "invite_contest_details.php";
    public static final String PLAYER_HISTORY = main_url + "get_player_sports_points";
    public static final String URL_GET_CITY = main_url + "get_city.php";
    public static final String URL_REFERRAL = main_url + "user_referral.php";
    public static final String DOWNLOAD_TEAMS_PDF = main_url + "download_teams_pdf.php";
    public static final String GET_LIVE_SCORE = main_url + "get_live_score.php";
    public static final String UPDATE_TEAM_NAME = main_url + "update_team_name.php";
    public static final String GET_MY_CONTEST = main_url + "get_my_contest.php";
    public static final String VALIDATE_USER = main_url + "validate_user.php";

    public static final String GET_SUPPORT_DETAILS = main_url + "get_support_details.php";
    public static final String GET_REFERRAL_HISTORY = main_url + "get_referral_history.php";
    public static final String PROFILE_DETAILS = main_url + "profile_details.php";
    public static final String GET_PLAYER_POINTS = main_url + "get_player_points.php";
    public static final String MY_MATCH_POLL = main_url + "polls/my_match_poll.php";
    public static final String GET_MATCH_SCORE = main_url + "get_match_score.php";
    public static final String GET_MATCH_SCOREBOARD = main_url + "get_match_scoreboard.php";
    public static final String CASH_CHECKSUM = main_url + "cashfree/checksum.php";
    public static final String GET_USER_CONTEST = main_url + "get_user_contest.php";
    public static final String AFFILIATE_PROGRAM = main_url + "become_partner.php";
    public static final String GET_POLLS_MATCH_LIST = main_url + "polls/get_polls_match_list.php";
    public static final String GET_WINNING_BREAKUP = main_url + "get_winning_breakup.php";
    public static final String GET_PROMOCODES = main_url + "get_promocodes.php";
    public static final String LEATHERBOARD_WINNER_BREAKUP_WEEK = main_url + "admin_reports/get_winner_breakup.php";

    //Leather Broad
    public static final String LEADERBOARD_LIST = main_url + "admin_reports/get_leatherboard_list.php";
    public static final String LEADERBOARD_WINNER_LIST = main_url + "admin_reports/leaderboard_use_by_user_v3.php";
    public static final String LEADERBOARD_REPORT_BY_WEEK = main_url + "reports/get_daily_winners.php";
    public static final String LEADERBOARD_WEEKLY_REPORT = main_url + "reports/leaderboard_weekly_report.php";
    public static final String URL_ASLI_VIJETA_LIST = main_url + "admin_reports/get_asli_vijeta.php";
    public static final String URL_ASLI_VIJETA_URL = main_url + "admin_reports/get_asli_vijeta_users.php";
    public static final String GET_OFFERS = main_url + "get_offers.php";
    public static final String GET_PVT_CONTEST_ENTRY_FEES = main_url + "get_pvt_contest_entry_fees.php";
    /**
     * A plain key, not joined to main_url like the endpoints around it.
     */
    public static final String SP_LOGIN_LOGOUT = "login_logout";
    //Constants
    public static final int MAX_TEAM_CREATE = 25;

    //IMAGE SELECTION
    public static final int IMAGE_GALLERY = 100;
    /**
     * Must differ from IMAGE_GALLERY so the two image sources can be told apart when a result
     * comes back.
     */
    public static final int IMAGE_CAMERA = 101;

    /**
     * The spaces at both ends are part of the value, so any comparison against it must include
     * them.
     */
    public static final String TYPE_FULLMATCH = " My Contest ";
    /**
     * Built from website_url, not main_url, so banner images are addressed outside the
     * webservices/ folder.
     */
    public static final String URL_BANNERS = website_url + "adminpanel/banners/";
    /**
     * Held as a string, so it matches a textual status field rather than a numeric one.
     */
    public static final String RESPONSE_SUCCESS = "200";
    /**
     * The rupee sign followed by a space, so an amount can be appended directly; e.g. prefix plus
     * 50 shows the sign, a space and 50.
     */
    public static final String SYMBOL_RUPEE = "\u20B9 ";


    public static final String LEARDERBOARD_TYPE_WEEKLY = "Weekly";
    public static final String LEARDERBOARD_TYPE_MONTHLY = "Monthly";
    public static final String LEARDERBOARD_TYPE_SERIES = "Series";

    public static final int IMAGE_PROFILE = 1;
    public static final int IMAGE_TUMNAMENT = 2;
    public static final int IMAGE_ADHARFRONT = 3;
    public static final int IMAGE_ADHARBACK = 4;
    public static final String SPORTS_TYPE_CRICKET = "Cricket";
    public static final String SPORTS_TYPE_FOOTBALL = "Football";
    public static final String SPORTS_TYPE_KABADDI = "Kabaddi";
    public static final String SPORTS_TYPE_BASKETBALL = "Basketball";
    public static final String SPORTS_TYPE_HOCKEY = "Hockey";

    /**
     * Null until the first getRetrofit call, then reused for the life of the process.
     */
    static private Retrofit retrofit = null;


    /**
     * Upper-cases the argument before checking membership, so "cricket" matches a stored "CRICKET"
     * but never a stored "Cricket"; a null argument throws NullPointerException.
     */
    static public boolean isSportsActive(String sportsType){
        return  listSportsType.contains(sportsType.toUpperCase());
    }

    /**
     * Returns the 1-based position of the upper-cased name, or 0 when absent because indexOf gives
     * -1; e.g. with [CRICKET, FOOTBALL], "Football" gives 2 and "Hockey" gives 0.
     */
    static public int sportsTypeId(String sportsType){
        return listSportsType.indexOf(sportsType.toUpperCase())+1;
    }

    /**
     * Returns the cached instance after the first call; the client built on each call is attached
     * only when that instance is first created.
     */
    static public Retrofit getRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        if (retrofit == null) {
            // Gson turns JSON bodies into objects, and the relative @POST paths in Apiinterface
            // resolve against main_url.
            retrofit = new Retrofit.Builder()
                    .baseUrl(main_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }
    /**
     * Builds a large-picture address by placing uid between the Graph API host and /picture, with
     * no encoding of uid.
     */
    private String getFBImage(String uid) {
        return "https://graph.facebook.com/" + uid + "/picture?type=large";
    }

    /**
     * nextInt(900000) yields 0 to 899999, so the sum runs from 100000 to 999999 and always has six
     * digits; e.g. a draw of 23 gives 100023.
     */
    static public  String generateOTP() {
        SecureRandom rnd = new SecureRandom();
        int otpNumber = 100000 + rnd.nextInt(900000);
        String otp = otpNumber+"";
        if (otp.length() < 6) {
            otp = "567347";
        }
        return otp;

    }
}
