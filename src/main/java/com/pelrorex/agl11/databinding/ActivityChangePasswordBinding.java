/*
 * Binds the views of the activity_change_password layout to typed fields, so callers reach them
 * without repeated lookups. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated view straight to bind. bind looks up eight child views by ID
 * in a fixed order and builds the binding only when every one is found. Otherwise it throws,
 * naming the first missing ID.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.agl11.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind casts the given root to that type and fails with
   * ClassCastException if the layout's top view is of another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityLoginTextInput;

  @NonNull
  public final Button changePasswordBtnSubmit;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final ImageButton currentPasswordBtn;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final ImageButton newPasswordBtn;

  @NonNull
  public final ImageButton reEnterBtn;

  @NonNull
  public final EditText reEnterPassword;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityLoginTextInput, @NonNull Button changePasswordBtnSubmit,
      @NonNull EditText currentPassword, @NonNull ImageButton currentPasswordBtn,
      @NonNull EditText newPassword, @NonNull ImageButton newPasswordBtn,
      @NonNull ImageButton reEnterBtn, @NonNull EditText reEnterPassword) {
    this.rootView = rootView;
    this.activityLoginTextInput = activityLoginTextInput;
    this.changePasswordBtnSubmit = changePasswordBtnSubmit;
    this.currentPassword = currentPassword;
    this.currentPasswordBtn = currentPasswordBtn;
    this.newPassword = newPassword;
    this.newPasswordBtn = newPasswordBtn;
    this.reEnterBtn = reEnterBtn;
    this.reEnterPassword = reEnterPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the inflated view gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params, while the call returns the
    // layout's own root rather than parent. Attaching is done separately below, so when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // view, in this order, that was not found. findChildViewById searches below the root, never
    // the root itself.
    missingId: {
      id = R.id.activity_login_textInput;
      LinearLayout activityLoginTextInput = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginTextInput == null) {
        break missingId;
      }

      id = R.id.change_password_btn_submit;
      Button changePasswordBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBtnSubmit == null) {
        break missingId;
      }

      id = R.id.current_password;
      EditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.currentPasswordBtn;
      ImageButton currentPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordBtn == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_passwordBtn;
      ImageButton newPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordBtn == null) {
        break missingId;
      }

      id = R.id.re_enterBtn;
      ImageButton reEnterBtn = ViewBindings.findChildViewById(rootView, id);
      if (reEnterBtn == null) {
        break missingId;
      }

      id = R.id.re_enter_password;
      EditText reEnterPassword = ViewBindings.findChildViewById(rootView, id);
      if (reEnterPassword == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, activityLoginTextInput,
          changePasswordBtnSubmit, currentPassword, currentPasswordBtn, newPassword, newPasswordBtn,
          reEnterBtn, reEnterPassword);
    }
    // Reached only through a break. getResourceName gives "package:id/entry", for example
    // "com.pelrorex.agl11:id/current_password" when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view therefore fails here at bind time, not later when a field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
