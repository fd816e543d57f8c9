/*
 * Binds the activity_contest_joined layout to typed fields for its root LinearLayout, a
 * CustomTabLayout, an inner LinearLayout and a ViewPager. inflate builds the view tree and passes
 * it to bind. bind checks the three child IDs in order and throws, naming the first one missing.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelrorex.agl11.R;
import com.pelrorex.agl11.utility.CustomTabLayout;

public final class ActivityContestJoinedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns both from the root view.
   */
  @NonNull
  public final LinearLayout activityContestJoined;

  @NonNull
  public final CustomTabLayout tabs;

  @NonNull
  public final LinearLayout tabsLayoutLinear;

  @NonNull
  public final ViewPager viewpager;

  private ActivityContestJoinedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityContestJoined, @NonNull CustomTabLayout tabs,
      @NonNull LinearLayout tabsLayoutLinear, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.activityContestJoined = activityContestJoined;
    this.tabs = tabs;
    this.tabsLayoutLinear = tabsLayoutLinear;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContestJoinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContestJoinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only contributes layout params here, and attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contest_joined, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContestJoinedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the three lookups, so a break leaves it holding the missing
    // view's ID. The root is cast directly rather than looked up, since findChildViewById only
    // searches below the root.
    missingId: {
      // The root view itself is the activity_contest_joined layout
      LinearLayout activityContestJoined = (LinearLayout) rootView;

      id = R.id.tabs;
      CustomTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabsLayoutLinear;
      LinearLayout tabsLayoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayoutLinear == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The first two arguments are the same root view.
      return new ActivityContestJoinedBinding((LinearLayout) rootView, activityContestJoined, tabs,
          tabsLayoutLinear, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
