/*
 * inflate builds the login layout and hands its root to bind, which looks up each of the seven
 * child views by id and keeps them in final fields; the root is kept privately and returned by
 * getRoot. bind checks the views in a fixed order inside a labelled block. The first lookup that
 * finds nothing breaks out while id still holds that view's id, which is then turned into its
 * resource name for the exception. Only when all seven are present does the block return a
 * binding, so a binding never holds a null view.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.agl11.R;

/**
 * Binding for the login layout: username field, 18+ box with its label, login and Google buttons,
 * the mode title and the register link.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayout, so a layout with a different root type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView registerChkTcTerms;

  @NonNull
  public final CheckBox loginChk18Plus;

  @NonNull
  public final Button loginBtnLogin;

  @NonNull
  public final LinearLayout llRegiterNow;

  @NonNull
  public final FrameLayout loginBtnGoogle;

  @NonNull
  public final TextView textchnage;

  @NonNull
  public final EditText loginEdUsername;

  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView registerChkTcTerms, @NonNull CheckBox loginChk18Plus,
      @NonNull Button loginBtnLogin, @NonNull LinearLayout llRegiterNow,
      @NonNull FrameLayout loginBtnGoogle, @NonNull TextView textchnage,
      @NonNull EditText loginEdUsername) {
    this.rootView = rootView;
    this.registerChkTcTerms = registerChkTcTerms;
    this.loginChk18Plus = loginChk18Plus;
    this.loginBtnLogin = loginBtnLogin;
    this.llRegiterNow = llRegiterNow;
    this.loginBtnGoogle = loginBtnGoogle;
    this.textchnage = textchnage;
    this.loginEdUsername = loginEdUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params, and the returned view
    // is the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Precondition: a caller that asks to attach must pass a non-null parent, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the view being checked, which is read after the block when a lookup fails.
    int id;
    missingId: {
      id = R.id.register_chk_tc_terms;
      TextView registerChkTcTerms = ViewBindings.findChildViewById(rootView, id);
      if (registerChkTcTerms == null) {
        break missingId;
      }

      id = R.id.login_chk_18_plus;
      CheckBox loginChk18Plus = ViewBindings.findChildViewById(rootView, id);
      if (loginChk18Plus == null) {
        break missingId;
      }

      id = R.id.login_btn_login;
      Button loginBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnLogin == null) {
        break missingId;
      }

      id = R.id.ll_regiter_now;
      LinearLayout llRegiterNow = ViewBindings.findChildViewById(rootView, id);
      if (llRegiterNow == null) {
        break missingId;
      }

      id = R.id.login_btn_google;
      FrameLayout loginBtnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnGoogle == null) {
        break missingId;
      }

      id = R.id.textchnage;
      TextView textchnage = ViewBindings.findChildViewById(rootView, id);
      if (textchnage == null) {
        break missingId;
      }

      id = R.id.login_ed_username;
      EditText loginEdUsername = ViewBindings.findChildViewById(rootView, id);
      if (loginEdUsername == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, registerChkTcTerms, loginChk18Plus,
          loginBtnLogin, llRegiterNow, loginBtnGoogle, textchnage, loginEdUsername);
    }
    // Reached only through a break. For example, a layout without login_btn_login fails with
    // "Missing required view with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
