package com.pelrorex.agl11.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user. Every field lives in SharedPreferences, so the user (and SplashActivity's
 * stored phone) survives a restart of the app. AppController hands it the context at start.
 */
public class Profile {

    private static final Profile profile = new Profile();
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public static Profile getProfile() {
        return profile;
    }

    public static void setSessionKey(String sessionKey) {
        put("session_key", sessionKey);
    }

    public static String getSessionKey() {
        return get("session_key");
    }

    private static String get(String key) {
        return preferences.getString(key, "");
    }

    private static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() { return get("user_id"); }
    public void setUserId(String userId) { put("user_id", userId); }
    public String getName() { return get("name"); }
    public void setName(String name) { put("name", name); }
    public String getTeam_name() { return get("team_name"); }
    public void setTeam_name(String teamName) { put("team_name", teamName); }
    public String getTeamNameEditableFlag() { return get("is_edit_team_name"); }
    public void setTeamNameEditableFlag(String flag) { put("is_edit_team_name", flag); }
    public String getPhone() { return get("phone"); }
    public void setPhone(String phone) { put("phone", phone); }
    public String getEmailID() { return get("email"); }
    public void setEmailID(String email) { put("email", email); }
    public String getGender() { return get("gender"); }
    public void setGender(String gender) { put("gender", gender); }
    public String getDob() { return get("dob"); }
    public void setDob(String dob) { put("dob", dob); }
    public String getAddress() { return get("address"); }
    public void setAddress(String address) { put("address", address); }
    public String getCity() { return get("city"); }
    public void setCity(String city) { put("city", city); }
    public String getState() { return get("state"); }
    public void setState(String state) { put("state", state); }
    public String getStateId() { return get("state_id"); }
    public void setStateId(String stateId) { put("state_id", stateId); }
    public String getCountry() { return get("country"); }
    public void setCountry(String country) { put("country", country); }
    public String getPhoto() { return get("photo"); }
    public void setPhoto(String photo) { put("photo", photo); }
    public String getPincode() { return get("pincode"); }
    public void setPincode(String pincode) { put("pincode", pincode); }
    public String getReferralID() { return get("r_id"); }
    public void setReferralID(String referralID) { put("r_id", referralID); }
    public String getWalletAmount() { return get("wallet_amount"); }
    public void setWalletAmount(String amount) { put("wallet_amount", amount); }
    public String getAddCash() { return get("add_cash"); }
    public void setAddCash(String addCash) { put("add_cash", addCash); }
    public String getReferralCash() { return get("referral_bonus"); }
    public void setReferralCash(String referralCash) { put("referral_bonus", referralCash); }
    public String getCashBonus() { return get("cash_bonus"); }
    public void setCashBonus(String cashBonus) { put("cash_bonus", cashBonus); }
    public String getWinningAmount() { return get("cash_winning"); }
    public void setWinningAmount(String amount) { put("cash_winning", amount); }
    public String getsessionNewKey() { return get("session_new_key"); }
    public void setsessionNewKey(String sessionKey) { put("session_new_key", sessionKey); }
}
