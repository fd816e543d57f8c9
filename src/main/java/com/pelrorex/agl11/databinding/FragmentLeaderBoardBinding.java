/*
 * Looks up the leaderboard layout's nine child views under a LinearLayout root and keeps them as
 * public final fields. Both inflate overloads build the layout unattached and pass its root to
 * bind. bind resolves each id in a fixed order and constructs the binding only when all of them
 * exist. The first missing id aborts the lookup with a NullPointerException naming that resource.
 */
package com.pelrorex.agl11.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrorex.agl11.R;

/**
 * Binding for the leaderboard fragment: the total line, the two header rows, the rank list and the
 * empty message under a LinearLayout root. All fields are non-null once constructed.
 */
public final class FragmentLeaderBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout listHeader;

  /**
   * Both the list and this empty message are bound. The binding sets no visibility on either, so
   * choosing which one shows is up to the caller.
   */
  @NonNull
  public final TextView noTeam;

  @NonNull
  public final TextView pointsLabel;

  /**
   * The field follows the id's spelling, recyler_view. If the layout's id is renamed without
   * changing the lookup in bind, bind throws for this view.
   */
  @NonNull
  public final RecyclerView recylerView;

  @NonNull
  public final TextView textChange;

  @NonNull
  public final TextView textDesciprion;

  @NonNull
  public final TextView tvRankLable;

  @NonNull
  public final TextView tvTotalAmount;

  private FragmentLeaderBoardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull LinearLayout listHeader, @NonNull TextView noTeam, @NonNull TextView pointsLabel,
      @NonNull RecyclerView recylerView, @NonNull TextView textChange,
      @NonNull TextView textDesciprion, @NonNull TextView tvRankLable,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.header = header;
    this.listHeader = listHeader;
    this.noTeam = noTeam;
    this.pointsLabel = pointsLabel;
    this.recylerView = recylerView;
    this.textChange = textChange;
    this.textDesciprion = textDesciprion;
    this.tvRankLable = tvRankLable;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; attaching, when requested,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_leader_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderBoardBinding bind(@NonNull View rootView) {
    // id is declared before the labelled block so the code after the block knows which lookup
    // failed.
    int id;
    // A null lookup breaks out of this block. The block's last statement returns, so falling
    // through to the code after it happens only for a missing view.
    missingId: {
      id = R.id.header;
      // A view of another type at this id throws ClassCastException on assignment instead of
      // breaking out.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list_header;
      LinearLayout listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.no_team;
      TextView noTeam = ViewBindings.findChildViewById(rootView, id);
      if (noTeam == null) {
        break missingId;
      }

      id = R.id.points_label;
      TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = R.id.recyler_view;
      RecyclerView recylerView = ViewBindings.findChildViewById(rootView, id);
      if (recylerView == null) {
        break missingId;
      }

      id = R.id.text_change;
      TextView textChange = ViewBindings.findChildViewById(rootView, id);
      if (textChange == null) {
        break missingId;
      }

      id = R.id.text_desciprion;
      TextView textDesciprion = ViewBindings.findChildViewById(rootView, id);
      if (textDesciprion == null) {
        break missingId;
      }

      id = R.id.tv_rank_lable;
      TextView tvRankLable = ViewBindings.findChildViewById(rootView, id);
      if (tvRankLable == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the cast requires the root to be a LinearLayout.
      return new FragmentLeaderBoardBinding((LinearLayout) rootView, header, listHeader, noTeam,
          pointsLabel, recylerView, textChange, textDesciprion, tvRankLable, tvTotalAmount);
    }
    // Turns the failed id into its package:type/name form, e.g. ending in id/tv_total_amount, so
    // the message names the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
