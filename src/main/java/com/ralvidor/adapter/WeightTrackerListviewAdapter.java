/*
 * Lists weight entries, one row each, showing the start and current weight in kilograms, the
 * change and its status, and the start and current week labels. Rows reuse a view holder and read
 * straight from the list given to the constructor. That list is kept by reference, so the count
 * follows it.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.WeightData;

import java.util.List;

public class WeightTrackerListviewAdapter extends BaseAdapter {

    private List<WeightData> mWeightData;
    private Context context;

    public WeightTrackerListviewAdapter(Context context, List<WeightData> lstWeightData) {

        this.context = context;
        mWeightData = lstWeightData;
    }

    /**
     * Kept in each row view's tag so recycled rows skip the six findViewById lookups.
     */
    private class ViewHolder {
        public TextView tvStartWeight, tvCurrentWeight, tvChange, tvStartWeek, tvCurrentWeek, tvChangeStatus;

    }

    @Override
    public int getCount() {

        return mWeightData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the WeightData at that position; callers
        // who need the entry must read the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // The inflater is looked up on every call, including when a recycled view is only rebound.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(R.layout.row_weight_tracker_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvStartWeight = (TextView) view.findViewById(R.id.row_weight_list_tv_start_weight);
            viewHolder.tvCurrentWeight = (TextView) view.findViewById(R.id.row_weight_list_tv_current_weight);
            viewHolder.tvChange = (TextView) view.findViewById(R.id.row_weight_list_tv_change);
            viewHolder.tvStartWeek = (TextView) view.findViewById(R.id.row_weight_list_tv_start_week);
            viewHolder.tvCurrentWeek = (TextView) view.findViewById(R.id.row_weight_list_tv_current_week);
            viewHolder.tvChangeStatus = (TextView) view.findViewById(R.id.row_weight_list_tv_chnage_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Both weights get a " Kg" suffix appended to the string form of their getter's value.
        viewHolder.tvStartWeight.setText(mWeightData.get(position).getStartWeight() + " Kg");
        viewHolder.tvCurrentWeight.setText(mWeightData.get(position).getCurrentWeight() + " Kg");
        viewHolder.tvChange.setText(mWeightData.get(position).getChange());
        // Both week labels are prefixed with the week_text string; the current week comes from
        // getWeek.
        viewHolder.tvStartWeek.setText(context.getResources().getString(R.string.week_text) + mWeightData.get(position).getStartWeek());
        viewHolder.tvCurrentWeek.setText(context.getResources().getString(R.string.week_text) + mWeightData.get(position).getWeek());
        viewHolder.tvChangeStatus.setText(mWeightData.get(position).getChangeStatus());

        return view;
    }
}
