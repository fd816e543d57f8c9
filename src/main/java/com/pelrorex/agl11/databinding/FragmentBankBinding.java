/*
 * Finds the bank details form's views inside an inflated root and keeps them as typed final
 * fields, so the screen reads them without repeated lookups. inflate builds the layout and passes
 * it to bind. bind looks up each required child by id in a fixed order and constructs the binding
 * only once all nine are found. The first missing view stops the lookup and is reported by its
 * resource name. The root must be a FrameLayout.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.agl11.R;

/**
 * Binding for the bank details form: the form's scroll view, the "no bank details" notice, four
 * fields, submit, the status line and the progress bar.
 */
public final class FragmentBankBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot hands it out unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView fragmentBankScroll;

  @NonNull
  public final LinearLayout fragmentBankLlNoBankDetails;

  @NonNull
  public final EditText bankEdName;

  @NonNull
  public final EditText bankEdAccountNo;

  /**
   * A second entry of the account number. The binding only holds it and does no comparison with
   * bankEdAccountNo.
   */
  @NonNull
  public final EditText bankEdReAccountNo;

  @NonNull
  public final EditText bankEdEdIfcsCode;

  @NonNull
  public final Button bankVerifyBtnSubmit;

  @NonNull
  public final TextView bankVerifyTvVerifiyStatus;

  @NonNull
  public final ProgressBar progressBar2;

  private FragmentBankBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView fragmentBankScroll, @NonNull LinearLayout fragmentBankLlNoBankDetails,
      @NonNull EditText bankEdName, @NonNull EditText bankEdAccountNo,
      @NonNull EditText bankEdReAccountNo, @NonNull EditText bankEdEdIfcsCode,
      @NonNull Button bankVerifyBtnSubmit, @NonNull TextView bankVerifyTvVerifiyStatus,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.fragmentBankScroll = fragmentBankScroll;
    this.fragmentBankLlNoBankDetails = fragmentBankLlNoBankDetails;
    this.bankEdName = bankEdName;
    this.bankEdAccountNo = bankEdAccountNo;
    this.bankEdReAccountNo = bankEdReAccountNo;
    this.bankEdEdIfcsCode = bankEdEdIfcsCode;
    this.bankVerifyBtnSubmit = bankVerifyBtnSubmit;
    this.bankVerifyTvVerifiyStatus = bankVerifyTvVerifiyStatus;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned view is the layout's own root
    // rather than parent. It is added to parent on its own below, and bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the code after it still knows which lookup
    // failed.
    int id;
    // Each lookup that returns null breaks out of this block. The block ends in a return, so
    // control reaches the code after it only when a view was missing.
    missingId: {
      id = R.id.fragment_bank_scroll;
      // findChildViewById searches the root's descendants for the id. If a view of another type
      // has that id, the assignment throws ClassCastException instead of breaking out.
      ScrollView fragmentBankScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBankScroll == null) {
        break missingId;
      }

      id = R.id.fragment_bank_ll_no_bank_details;
      LinearLayout fragmentBankLlNoBankDetails = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBankLlNoBankDetails == null) {
        break missingId;
      }

      id = R.id.bank_ed_name;
      EditText bankEdName = ViewBindings.findChildViewById(rootView, id);
      if (bankEdName == null) {
        break missingId;
      }

      id = R.id.bank_ed_account_no;
      EditText bankEdAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (bankEdAccountNo == null) {
        break missingId;
      }

      id = R.id.bank_ed_re_account_no;
      EditText bankEdReAccountNo = ViewBindings.findChildViewById(rootView, id);
      if (bankEdReAccountNo == null) {
        break missingId;
      }

      id = R.id.bank_ed_ed_ifcs_code;
      EditText bankEdEdIfcsCode = ViewBindings.findChildViewById(rootView, id);
      if (bankEdEdIfcsCode == null) {
        break missingId;
      }

      id = R.id.bank_verify_btn_submit;
      Button bankVerifyBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bankVerifyBtnSubmit == null) {
        break missingId;
      }

      id = R.id.bank_verify_tv_verifiy_status;
      TextView bankVerifyTvVerifiyStatus = ViewBindings.findChildViewById(rootView, id);
      if (bankVerifyTvVerifiyStatus == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new FragmentBankBinding((FrameLayout) rootView, fragmentBankScroll,
          fragmentBankLlNoBankDetails, bankEdName, bankEdAccountNo, bankEdReAccountNo,
          bankEdEdIfcsCode, bankVerifyBtnSubmit, bankVerifyTvVerifiyStatus, progressBar2);
    }
    // getResourceName turns the failed id into its full package:type/name form. For example, a
    // missing scroll view gives a name ending in id/fragment_bank_scroll, so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
