/*
 * Binds each ItemData in the given list to one inflated item_row, in list order, and forwards row
 * clicks to an optional listener with the row's adapter position. The adapter keeps the caller's
 * list reference, so items the caller adds to that list show up once notifyDataSetChanged is
 * called.
 */
package com.lantarix.footballprediction;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One row a prediction: both teams, kick-off, tip and odds. A click on a row is passed on with
 * the row's adapter position.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.MatchViewHolder> {

    public static interface MyClickListener {
        void onItemClick(int position, View v);
    }

    private Context context;
    private List<ItemData> matches;
    private MyClickListener myClickListener;

    public RVAdapter(Context context, List<ItemData> matches) {
        this.context = context;
        // Only the reference is stored, so additions made by the network helper are seen here.
        this.matches = matches;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The four text views are looked up once when the row is created, so binding only sets their
     * text.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView teams;
        TextView kickOff;
        TextView tip;
        TextView odds;

        MatchViewHolder(View itemView) {
            super(itemView);
            teams = itemView.findViewById(R.id.teams);
            kickOff = itemView.findViewById(R.id.kick_off);
            tip = itemView.findViewById(R.id.tip);
            odds = itemView.findViewById(R.id.odds);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks before setOnItemClickListener, or with no listener at all, are ignored.
            if (myClickListener != null)
                myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, while attachToRoot is false because RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        return new MatchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MatchViewHolder holder, int position) {
        ItemData item = matches.get(position);
        holder.teams.setText(item.getTeams());
        holder.kickOff.setText(item.kickOff);
        holder.tip.setText("Tip: " + item.tip);
        // The double is turned into text by concatenation, so 1.35 shows as "Odds: 1.35" and 2
        // shows as "Odds: 2.0".
        holder.odds.setText("Odds: " + item.odds);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows.
        return matches.size();
    }
}
