/*
 * Shows one match's winners as rows with a photo, a rank, the amount won and a team name. Tapping
 * a row opens AsliVijetaLeaderBoard with that winner's team name and user id and with the whole
 * match object given to the constructor. The adapter keeps the caller's list by reference and
 * reads it by position on each bind.
 */
package com.pelrorex.agl11.adpaters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.activity.AsliVijetaLeaderBoard;
import com.pelrorex.agl11.models.AsliVijayatResultMode;
import com.pelrorex.agl11.models.WinnerModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URI;
import java.util.ArrayList;

public class ChildAdalter extends RecyclerView.Adapter<ChildAdalter.ViewHolder> {
    private ArrayList<WinnerModel> arrayList = new ArrayList<>();
    private URI uri;
    private Context context;
    private int resourceID;
    static final String TAG = "RecycleViewAdapter";
    private final TypedValue mTypedValue = new TypedValue();
    /**
     * Holds the whole match result model, not a bare id; each row tap puts this same object into
     * the bundle under "value".
     */
    AsliVijayatResultMode match_id;

    public onItemClickListener itemClickListener;

    int mBackground;

    public ChildAdalter() {
    }

    public ChildAdalter(Context ctx, int resourceID, ArrayList<WinnerModel> list, AsliVijayatResultMode match_id) {
        // With resolveRefs set to true, mTypedValue.resourceId ends up holding the drawable id, so
        // this must run before mBackground copies it.
        ctx.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        this.context = ctx;
        this.resourceID = resourceID;
        // The caller's list is kept, not copied, so later changes to it appear here once the
        // adapter is notified; the no-argument constructor leaves an empty list and a count of 0.
        arrayList = list;
        this.match_id = match_id;
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.asli_vijeta_row_child_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WinnerModel myListData = arrayList.get(position);

        // getPhoto() must not be null. An empty string clears the row's earlier Glide load (a reused
        // row may show another winner's photo) and sets the default image as background.
        if (!myListData.getPhoto().equalsIgnoreCase("")) {
            try {
                Glide.with(context).load(myListData.getPhoto())
                        .error(R.drawable.default_user)
                        .placeholder(R.drawable.default_user).
                        into(holder.userImage);
            } catch (Exception e) {
                // Only exceptions thrown while the load is being started end up here; a load that
                // fails later shows the error drawable set above.
                holder.userImage.setBackgroundResource(R.drawable.default_user);
            }
        } else {
            Glide.with(context).clear(holder.userImage);
            holder.userImage.setBackgroundResource(R.drawable.default_user);
        }
        // Labels are built by concatenation, for example rank 3 and amount 500 give "Rank #3" and
        // "Won Rs 500".
        holder.tvPosition.setText("Rank #" + myListData.getUser_rank());
        holder.teamNumber.setText("Won Rs " + myListData.getUser_winning_amount());
        holder.teamName.setText(myListData.getUser_team_name());
        // A new listener is set on each bind and captures this position's myListData, so a
        // recycled row opens the winner it now shows rather than an earlier one.
        holder.main_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor's context is used to start the activity, so it must be one that
                // can launch activities.
                Intent intent = new Intent(context, AsliVijetaLeaderBoard.class);


                Bundle bundle = new Bundle();
                // The receiving screen reads these extras by key name, so the keys "title",
                // "userID" and "value" must stay in step with it.
                bundle.putString("title", myListData.getUser_team_name());
                bundle.putSerializable("userID", myListData.getUser_id());
                bundle.putSerializable("value", match_id);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        });


    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor would make this throw.
        return arrayList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binds don't search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView userImage;
        public TextView tvPosition;
        public TextView teamName;
        public LinearLayout main_content;
        public TextView teamNumber;


        public ViewHolder(View v) {
            super(v);
            userImage = v.findViewById(R.id.userImage);
            tvPosition = v.findViewById(R.id.tvPosition);
            teamName = v.findViewById(R.id.teamName);
            teamNumber = v.findViewById(R.id.teamNumber);
            main_content = v.findViewById(R.id.main_content);
        }
    }

    public interface onItemClickListener {
        public void getItemPosition(int position);
    }
}
