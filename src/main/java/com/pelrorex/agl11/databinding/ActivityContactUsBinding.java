/*
 * Binds the activity_contact_us layout to typed fields: three buttons and an image under a
 * LinearLayout root. inflate builds the view tree, optionally adds it to parent, and hands it to
 * bind. bind looks up the four views in order and either returns the binding or throws, naming the
 * first ID not found.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.agl11.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityContactUsBtnCall;

  @NonNull
  public final Button activityContactUsBtnEmail;

  @NonNull
  public final Button activityContactUsBtnFeedback;

  @NonNull
  public final ImageView referEarnImage;

  private ActivityContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull Button activityContactUsBtnCall, @NonNull Button activityContactUsBtnEmail,
      @NonNull Button activityContactUsBtnFeedback, @NonNull ImageView referEarnImage) {
    this.rootView = rootView;
    this.activityContactUsBtnCall = activityContactUsBtnCall;
    this.activityContactUsBtnEmail = activityContactUsBtnEmail;
    this.activityContactUsBtnFeedback = activityContactUsBtnFeedback;
    this.referEarnImage = referEarnImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params during inflation. The root is added to it
    // afterwards when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the missing view. For example,
    // if the email button is absent, the call button lookup has passed and id is left at
    // activity_contact_us_btn_email.
    missingId: {
      id = R.id.activity_contact_us_btn_call;
      Button activityContactUsBtnCall = ViewBindings.findChildViewById(rootView, id);
      if (activityContactUsBtnCall == null) {
        break missingId;
      }

      id = R.id.activity_contact_us_btn_email;
      Button activityContactUsBtnEmail = ViewBindings.findChildViewById(rootView, id);
      if (activityContactUsBtnEmail == null) {
        break missingId;
      }

      id = R.id.activity_contact_us_btn_feedback;
      Button activityContactUsBtnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (activityContactUsBtnFeedback == null) {
        break missingId;
      }

      id = R.id.refer_earn_image;
      ImageView referEarnImage = ViewBindings.findChildViewById(rootView, id);
      if (referEarnImage == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityContactUsBinding((LinearLayout) rootView, activityContactUsBtnCall,
          activityContactUsBtnEmail, activityContactUsBtnFeedback, referEarnImage);
    }
    // getResourceName turns the integer ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
