/*
 * Holds typed references to the verification form's views: three input fields (email, phone and
 * Paytm number), a button and a status text for each, and the set-default check box. Both inflate
 * overloads build the layout without attaching it and hand the root to bind. bind looks up the ten
 * children in order and builds the binding only when every one exists. Fields are public and
 * final, so callers read them directly after one bind call. The first missing id ends the lookup
 * with a NullPointerException carrying its resource name.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.agl11.R;

/**
 * Binding for the email, phone and Paytm number rows: each with its field, verify button and
 * status line, plus the set-default box.
 */
public final class FragmentEmailAndMobileBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, so the layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are grouped by kind, not by row: verifyEdEmail goes with verifyBtnEmailStatus and
   * verifyTvEmailStatus, and the phone and Paytm rows follow the same pattern.
   */
  @NonNull
  public final EditText verifyEdEmail;

  @NonNull
  public final EditText verifyEdPhone;

  @NonNull
  public final EditText verifyEdPaytmPhone;

  @NonNull
  public final Button verifyBtnEmailStatus;

  @NonNull
  public final Button verifyBtnMobileStatus;

  @NonNull
  public final Button verifyBtnMobilePaytmStatus;

  @NonNull
  public final TextView verifyTvEmailStatus;

  @NonNull
  public final TextView verifyTvMobileStatus;

  @NonNull
  public final TextView verifyTvMobilePaytmStatus;

  /**
   * Bound like the other views. The binding sets no checked state, so the box starts as the layout
   * defines it.
   */
  @NonNull
  public final CheckBox setDefault;

  private FragmentEmailAndMobileBinding(@NonNull LinearLayout rootView,
      @NonNull EditText verifyEdEmail, @NonNull EditText verifyEdPhone,
      @NonNull EditText verifyEdPaytmPhone, @NonNull Button verifyBtnEmailStatus,
      @NonNull Button verifyBtnMobileStatus, @NonNull Button verifyBtnMobilePaytmStatus,
      @NonNull TextView verifyTvEmailStatus, @NonNull TextView verifyTvMobileStatus,
      @NonNull TextView verifyTvMobilePaytmStatus, @NonNull CheckBox setDefault) {
    this.rootView = rootView;
    this.verifyEdEmail = verifyEdEmail;
    this.verifyEdPhone = verifyEdPhone;
    this.verifyEdPaytmPhone = verifyEdPaytmPhone;
    this.verifyBtnEmailStatus = verifyBtnEmailStatus;
    this.verifyBtnMobileStatus = verifyBtnMobileStatus;
    this.verifyBtnMobilePaytmStatus = verifyBtnMobilePaytmStatus;
    this.verifyTvEmailStatus = verifyTvEmailStatus;
    this.verifyTvMobileStatus = verifyTvMobileStatus;
    this.verifyTvMobilePaytmStatus = verifyTvMobilePaytmStatus;
    this.setDefault = setDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailAndMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailAndMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back rather than parent. When attaching
    // is asked for, the root is added to parent below, and bind then sees the same view either
    // way.
    View root = inflater.inflate(R.layout.fragment_email_and_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailAndMobileBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the lines after it can report which lookup
    // failed.
    int id;
    // Every failed lookup breaks out of this block. A successful run always returns from inside
    // it, so the code after it runs only for a missing view.
    missingId: {
      id = R.id.verify_ed_email;
      // The search covers the root's descendants. A view of another type at this id throws
      // ClassCastException on assignment instead of counting as missing.
      EditText verifyEdEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyEdEmail == null) {
        break missingId;
      }

      id = R.id.verify_ed_phone;
      EditText verifyEdPhone = ViewBindings.findChildViewById(rootView, id);
      if (verifyEdPhone == null) {
        break missingId;
      }

      id = R.id.verify_ed_paytm_phone;
      EditText verifyEdPaytmPhone = ViewBindings.findChildViewById(rootView, id);
      if (verifyEdPaytmPhone == null) {
        break missingId;
      }

      id = R.id.verify_btn_email_status;
      Button verifyBtnEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtnEmailStatus == null) {
        break missingId;
      }

      id = R.id.verify_btn_mobile_status;
      Button verifyBtnMobileStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtnMobileStatus == null) {
        break missingId;
      }

      id = R.id.verify_btn_mobile_paytm_status;
      Button verifyBtnMobilePaytmStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtnMobilePaytmStatus == null) {
        break missingId;
      }

      id = R.id.verify_tv_email_status;
      TextView verifyTvEmailStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyTvEmailStatus == null) {
        break missingId;
      }

      id = R.id.verify_tv_mobile_status;
      TextView verifyTvMobileStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyTvMobileStatus == null) {
        break missingId;
      }

      id = R.id.verify_tv_mobile_paytm_status;
      TextView verifyTvMobilePaytmStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyTvMobilePaytmStatus == null) {
        break missingId;
      }

      id = R.id.set_default;
      CheckBox setDefault = ViewBindings.findChildViewById(rootView, id);
      if (setDefault == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The argument order must match the
      // constructor's parameters, which share types (three EditTexts, three Buttons, three
      // TextViews), so a swap would still pass type checks.
      return new FragmentEmailAndMobileBinding((LinearLayout) rootView, verifyEdEmail,
          verifyEdPhone, verifyEdPaytmPhone, verifyBtnEmailStatus, verifyBtnMobileStatus,
          verifyBtnMobilePaytmStatus, verifyTvEmailStatus, verifyTvMobileStatus,
          verifyTvMobilePaytmStatus, setDefault);
    }
    // Resolves the failed id to its package:type/name form, e.g. a name ending in id/set_default
    // when the check box is absent, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
