/*
 * Static helpers for logging, money text, the keyboard, the clipboard, order ids, email checks and
 * snackbars; none of them keeps any state.
 */
package com.pelrorex.agl11.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.UUID;

/**
 * Small helpers shared by the screens.
 */
public class Utility {

    public static void customLog(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * The amount behind the rupee sign, e.g. "100" gives "₹ 100".
     */
    public static String changeAmountFormat(String amount) {
        return ApiURL.SYMBOL_RUPEE + amount;
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // A flags value of 0 hides the keyboard without conditions. The view only supplies the
        // window token, so any view in that window works.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "copied" only describes the clip; the toast then echoes the copied text back
        // to the user.
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", text));
        Toast.makeText(context, "Copied: " + text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new order id on every call.
     */
    public static String getOrderID() {
        // Joins the current time in milliseconds with the first eight hex characters of a random
        // UUID, upper-cased, so two calls in the same millisecond still very likely differ.
        return "ORDER" + System.currentTimeMillis() + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    public static boolean isValidEmail(CharSequence email) {
        // Null or empty input is false before the pattern is ever tried.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showSnackBarMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
