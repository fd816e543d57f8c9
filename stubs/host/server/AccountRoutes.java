package server;

import static server.ApiServer.acceptCode;
import static server.ApiServer.find;
import static server.ApiServer.issueCode;
import static server.ApiServer.reply;
import static server.ApiServer.rows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Endpoints of the server stand-in (see ApiServer) on the seed's "users": login, one-time codes
 * (keyed by an OTP login's verify_id, else TYPE-userId, e.g. PHONE-7), registration, verification
 * statuses (TYPE_status: SUCCESS, PENDING, FAILED or ""; phone_status SUCCESS = account confirmed),
 * bank / PAN / Aadhaar details and the profile; and Graph's "me" for the seed's "facebook_accounts".
 */
final class AccountRoutes {

    /** A login's "details"; unset amounts read 0, other unset fields "". */
    private static final String[] DETAILS = {"id", "name", "team_name", "is_edit_team_name", "phone", "email", "gender", "dob",
            "address", "city", "state", "state_id", "country", "photo", "pincode", "r_id", "add_cash", "referral_bonus",
            "cash_bonus", "cash_winning", "session_key"};
    private static final List<String> AMOUNTS = Arrays.asList("wallet_amount", "add_cash", "referral_bonus", "cash_bonus", "cash_winning");
    private static final String[] VERIFICATION = {"email_status", "phone_status", "pan_status", "paytm_status", "paytm_mobile",
            "bank_status", "bank_name", "account_no", "ifcs_code"};
    /** Pending OTP logins: verify_id to user id. */
    private static final Map<String, String> LOGINS = new HashMap<>();

    private AccountRoutes() {
    }

    static void register() {
        ApiServer.route("login.php", p -> {
            String username = p.get("username");
            if ("OTP".equals(p.get("login_by"))) {
                Map<String, Object> user = find("users", "phone", username);
                user = user != null ? user : find("users", "email", username);
                if (user == null) {
                    return reply("404", "No account found for " + username + ", please register");
                }
                if (!confirmed(user)) {
                    return unconfirmed(user);
                }
                String verifyId = "L" + (LOGINS.size() + 1);
                LOGINS.put(verifyId, (String) user.get("id"));
                issueCode(verifyId);
                return reply("200", "OTP sent to " + username, "verify_id", verifyId);
            }
            Map<String, Object> user = find("users", "email", username);
            if (user == null) {
                user = newUser(p.get("name"), username, "", "");
                user.put("photo", p.getOrDefault("photo_url", ""));
            }
            return confirmed(user) ? loggedIn(user, "Login successful") : unconfirmed(user);
        });
        ApiServer.route("verify_otp.php", p -> {
            String verifyId = p.getOrDefault("verify_id", "");
            String type = p.getOrDefault("type", "PHONE");
            String userId = verifyId.isEmpty() ? p.get("user_id") : LOGINS.get(verifyId);
            Map<String, Object> user = find("users", "id", userId);
            if (user == null || !acceptCode(verifyId.isEmpty() ? type + "-" + userId : verifyId, p.get("otp"))) {
                return reply("400", "Invalid OTP, please try again");
            }
            if (verifyId.isEmpty()) {
                user.put(type.toLowerCase() + "_status", "SUCCESS");
                if (type.equals("PAYTM")) {
                    user.put("paytm_mobile", p.get("phone"));
                }
            }
            return loggedIn(user, "OTP verified");
        });
        ApiServer.route("resend_otp_v1.php", p -> {
            issueCode(p.get("type") + "-" + p.get("user_id"));
            return reply("200", "OTP sent to " + p.get("phone"));
        });
        ApiServer.route("register_v1.php", p -> {
            String code = p.getOrDefault("referral_code", "");
            if (find("users", "phone", p.get("phone")) != null) {
                return reply("409", "This mobile number is already registered");
            }
            if (find("users", "email", p.get("email")) != null) {
                return reply("409", "This email is already registered");
            }
            if (!code.isEmpty() && find("users", "r_id", code) == null) {
                return reply("404", "Invalid referral code " + code);
            }
            Map<String, Object> user = newUser(p.get("name"), p.get("email"), p.get("phone"), code);
            issueCode("PHONE-" + user.get("id"));
            return reply("200", "OTP sent to " + p.get("phone"), "user_id", user.get("id"));
        });
        ApiServer.route("get_user_verification_details.php", p -> {
            Map<String, Object> user = ApiServer.user(p);
            Map<String, Object> details = new LinkedHashMap<>();
            for (String key : VERIFICATION) {
                details.put(key, value(user, key));
            }
            return reply("200", "Verification details", "details", details);
        });
        // Form-encoded type=BANK from the bank form, and Apiinterface's three multipart uploads:
        // type BANK, type PAN with an image, and no type (Aadhaar) with an image.
        ApiServer.route("update_bank_details.php", p -> {
            Map<String, Object> user = ApiServer.user(p);
            String type = p.getOrDefault("type", "AADHAAR");
            String[] fields = type.equals("BANK") ? new String[]{"bank_name", "account_no", "ifcs_code", "account_type"}
                    : type.equals("PAN") ? new String[]{"pan_name", "pan_number", "pan_dob", "pan_state"} : new String[]{"aadhaar_no"};
            for (String field : fields) {
                if (p.containsKey(field)) {
                    user.put(field, p.get(field));
                }
            }
            if (!type.equals("BANK")) {
                user.put(type.toLowerCase() + "_image", fileName(p));
            }
            user.put(type.toLowerCase() + "_status", "PENDING");
            return reply("200", "Your " + type + " details are submitted for verification");
        });
        ApiServer.route("update_profile.php", p -> {
            Map<String, Object> user = ApiServer.user(p);
            // A new address is not verified yet.
            if (!p.get("email").equalsIgnoreCase(String.valueOf(user.get("email")))) {
                user.put("email_status", "");
            }
            user.put("name", p.get("name"));
            user.put("email", p.get("email"));
            return reply("200", "Profile updated");
        });
        // Facebook's Graph "me", asked after the SDK's login: the asked fields of the seed's Facebook
        // account that the access token names; an unknown token gets Graph's error.
        ApiServer.route("graph/me", p -> {
            Map<String, Object> account = find("facebook_accounts", "access_token", p.get("access_token"));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (account == null) {
                reply.put("error", Map.of("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190));
                return reply;
            }
            for (String field : p.getOrDefault("fields", "id,name").split(",")) {
                if (account.containsKey(field)) {
                    reply.put(field, account.get(field));
                }
            }
            return reply;
        });
        ApiServer.route("upload_profile_picture.php", p -> {
            Map<String, Object> user = ApiServer.user(p);
            user.put("photo", fileName(p));
            return reply("200", "Profile picture updated", "photo", user.get("photo"));
        });
    }

    private static boolean confirmed(Map<String, Object> user) {
        return "SUCCESS".equals(user.get("phone_status"));
    }

    /** 302: the account needs its phone confirmed by a code first. */
    private static Map<String, Object> unconfirmed(Map<String, Object> user) {
        issueCode("PHONE-" + user.get("id"));
        return reply("302", "Please verify your mobile number", "user_id", user.get("id"));
    }

    /** 200 with the user's details and wallet amount, under a new session key. */
    private static Map<String, Object> loggedIn(Map<String, Object> user, String msg) {
        user.put("session_key", UUID.randomUUID().toString());
        Map<String, Object> details = new LinkedHashMap<>();
        for (String key : DETAILS) {
            details.put(key, value(user, key));
        }
        return reply("200", msg, "details", details, "wallet_amount", value(user, "wallet_amount"));
    }

    private static Object value(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value != null ? value : AMOUNTS.contains(key) ? (Object) 0L : "";
    }

    private static Map<String, Object> newUser(String name, String email, String phone, String referredBy) {
        Map<String, Object> user = new LinkedHashMap<>();
        String id = String.valueOf(rows("users").size() + 1);
        user.put("id", id);
        user.put("name", name);
        user.put("phone", phone);
        user.put("email", email);
        user.put("r_id", "AGL" + id);
        user.put("referred_by", referredBy);
        rows("users").add(user);
        return user;
    }

    /** The file name of the request's file part (the one that has a NAME_size), or "". */
    private static String fileName(Map<String, String> p) {
        for (String key : p.keySet()) {
            if (p.containsKey(key + "_size")) {
                return p.get(key);
            }
        }
        return "";
    }
}
