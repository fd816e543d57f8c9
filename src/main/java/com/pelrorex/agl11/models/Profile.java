/*
 * Keeps the signed-in user's details as strings in the private SharedPreferences file "profile",
 * one key per field, so they outlast a restart of the app. One shared Profile instance fronts the
 * static get and put helpers that read and write that file. init must hand those helpers a context
 * before any getter or setter is called.
 */
package com.pelrorex.agl11.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user. Every field lives in SharedPreferences, so the user (and SplashActivity's
 * stored phone) survives a restart of the app. AppController hands it the context at start.
 */
public class Profile {

    /**
     * The instance has no fields of its own, and each getter or setter goes through the shared
     * static preferences, so every caller sees the same values.
     */
    private static final Profile profile = new Profile();
    private static SharedPreferences preferences;

    /**
     * Must run before any getter or setter, because preferences is null until then. Calling it
     * again reopens the same "profile" file, so values already stored stay readable.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    }

    public static Profile getProfile() {
        return profile;
    }

    public static void setSessionKey(String sessionKey) {
        put("session_key", sessionKey);
    }

    /**
     * A key that was never written reads as "", not null.
     */
    private static String get(String key) {
        return preferences.getString(key, "");
    }

    /**
     * apply() updates the in-memory map at once and writes the file in the background, so a get
     * right after a put already sees the new value.
     */
    private static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() { return get("user_id"); }
    public void setUserId(String userId) { put("user_id", userId); }
    public String getName() { return get("name"); }
    public void setName(String name) { put("name", name); }
    public void setTeam_name(String teamName) { put("team_name", teamName); }
    public void setTeamNameEditableFlag(String flag) { put("is_edit_team_name", flag); }
    public String getPhone() { return get("phone"); }
    public void setPhone(String phone) { put("phone", phone); }
    public String getEmailID() { return get("email"); }
    public void setEmailID(String email) { put("email", email); }
    public void setGender(String gender) { put("gender", gender); }
    public void setDob(String dob) { put("dob", dob); }
    public void setAddress(String address) { put("address", address); }
    public void setCity(String city) { put("city", city); }
    public void setState(String state) { put("state", state); }
    public void setStateId(String stateId) { put("state_id", stateId); }
    public void setCountry(String country) { put("country", country); }
    public void setPhoto(String photo) { put("photo", photo); }
    public void setPincode(String pincode) { put("pincode", pincode); }
    public void setReferralID(String referralID) { put("r_id", referralID); }
    public String getWalletAmount() { return get("wallet_amount"); }
    public void setWalletAmount(String amount) { put("wallet_amount", amount); }
    public void setAddCash(String addCash) { put("add_cash", addCash); }
    public void setReferralCash(String referralCash) { put("referral_bonus", referralCash); }
    public void setCashBonus(String cashBonus) { put("cash_bonus", cashBonus); }
    public void setWinningAmount(String amount) { put("cash_winning", amount); }
    public void setsessionNewKey(String sessionKey) { put("session_new_key", sessionKey); }
}
