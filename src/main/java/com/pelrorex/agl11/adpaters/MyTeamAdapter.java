/*
 * Lists match results. Each row shows the start date, series name, team short names and logos, and
 * the total amount won. Each row also nests a horizontal list of that match's winners, driven by a
 * new ChildAdalter built from the row's models list and its match object. Tapping a winner
 * therefore opens the leaderboard for the match in that same row.
 */
package com.pelrorex.agl11.adpaters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrorex.agl11.R;
import com.pelrorex.agl11.models.AsliVijayatResultMode;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URI;
import java.util.ArrayList;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder> {
    private ArrayList<AsliVijayatResultMode> arrayList = new ArrayList<>();
    private URI uri;
    private Context context;
    /**
     * Overwritten on every bind, so it refers to the adapter of the most recently bound row, not
     * of any particular row.
     */
    public ChildAdalter childAdalter;
    private int resourceID;
    static final String TAG = "RecycleViewAdapter";
    private final TypedValue mTypedValue = new TypedValue();
    public onItemClickListener itemClickListener;

    int mBackground;

    public MyTeamAdapter() {
    }


    public MyTeamAdapter(Context ctx, int resourceID, ArrayList<AsliVijayatResultMode> list) {
        // Resolves the theme's selectable background into mBackground, the same way ChildAdalter
        // does.
        ctx.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        this.context = ctx;
        this.resourceID = resourceID;
        arrayList = list;
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.asli_vijayta_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AsliVijayatResultMode myListData = arrayList.get(position);

        holder.dateText.setText(myListData.getStart_dt());
        // Prefixes the amount with the rupee sign, for example 500 gives "₹ 500".
        holder.total_win_amount.setText("\u20b9 " + myListData.getTotal_win_amount());
        holder.view_list_tv_series_name.setText(myListData.getSeries_name());
        holder.view_list_tv_team1name.setText(myListData.getTeam1_short_name());
        holder.view_list_tv_team2name.setText(myListData.getTeam2_short_name());
        // ChildAdalter inflates its own asli_vijeta_row_child_layout no matter which resource id
        // is passed here.
        childAdalter = new ChildAdalter(context, R.layout.asli_vijayta_row, myListData.models, myListData);
        holder.listQuery.setLayoutManager(new LinearLayoutManager(context));
        // This replaces the layout manager set on the line above, so the winners scroll
        // horizontally.
        holder.listQuery.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.listQuery.setHasFixedSize(true);
        // A fresh adapter on each bind means a recycled row drops the previous match's winners.
        holder.listQuery.setAdapter(childAdalter);

        try {
            // Loading is asynchronous; a failed load shows place_holder_icon through error(),
            // while the catch handles only exceptions thrown when the load is started.
            Glide.with(context).load(myListData.getTeam1_logo())
                    .error(R.drawable.place_holder_icon)
                    .placeholder(R.drawable.place_holder_icon).
                    into(holder.view_list_img_team1);
        } catch (Exception e) {
            holder.view_list_img_team1.setBackgroundResource(R.drawable.place_holder_icon);
        }


        try {
            Glide.with(context).load(myListData.getTeam2_logo())
                    .error(R.drawable.place_holder_icon)
                    .placeholder(R.drawable.place_holder_icon).
                    into(holder.view_list_img_team2);
        } catch (Exception e) {
            holder.view_list_img_team2.setBackgroundResource(R.drawable.place_holder_icon);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView view_list_img_team1;
        public CircleImageView view_list_img_team2;
        public TextView view_list_tv_series_name;
        public TextView view_list_tv_team1name;
        public TextView view_list_tv_team2name;
        public TextView dateText;
        public RecyclerView listQuery;
        public TextView total_win_amount;

        public ViewHolder(View v) {
            super(v);
            view_list_img_team1 = v.findViewById(R.id.view_list_img_team1);
            view_list_img_team2 = v.findViewById(R.id.view_list_img_team2);
            view_list_tv_series_name = v.findViewById(R.id.view_list_tv_series_name);
            view_list_tv_team1name = v.findViewById(R.id.view_list_tv_team1name);
            view_list_tv_team2name = v.findViewById(R.id.view_list_tv_team2name);
            dateText = v.findViewById(R.id.dateText);
            total_win_amount = v.findViewById(R.id.total_win_amount);
            // The nested winners list is found by the id childRecyler, so the id must match the
            // row layout.
            listQuery = v.findViewById(R.id.childRecyler);

        }
    }

    public interface onItemClickListener {
        public void getItemPosition(int position);
    }
}
