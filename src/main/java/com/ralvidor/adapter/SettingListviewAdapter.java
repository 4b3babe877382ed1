/*
 * Builds the settings rows from an array of labels, and chooses per label whether to show a "more"
 * arrow, a notification toggle or neither. The logout row also gets the stored username appended.
 * Labels are matched by substring against string resources, and three passes run in order. Each
 * later pass can override the arrow visibility set by an earlier one. The notification row also
 * reads and writes the push preference, storing "true" when it is unset, and its toggle listener
 * keeps that preference in step with the switch.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralvidor.R;
import com.ralvidor.utility.MyPreference;

/**
 * This adapter for setting listview
 */

public class SettingListviewAdapter extends BaseAdapter {
    private Context context;
    private String[] settingArray;
    /**
     * One preference store serves both the username shown on the logout row and the push flag.
     */
    private MyPreference mPrefrence;

    public SettingListviewAdapter(Context c, String[] meArray) {
        context = c;
        this.settingArray = meArray;
        this.mPrefrence = new MyPreference(context);
    }

    @Override
    public int getCount() {
        return settingArray.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_setting_list_row, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.frag_setting_list_row_tv_title);
            holder.ivMore = (ImageView) convertView.findViewById(R.id.frag_setting_list_row_image_more);
            holder.tbNotify = (ToggleButton) convertView.findViewById(R.id.frag_setting_list_row_tb_notify);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // contains lets a label with extra words still match. For the logout label with stored
        // username "user1", the title reads the label followed by " [ user1 ] ", and the arrow is
        // hidden.
        if (settingArray[position].contains(context.getResources().getString(R.string.logout_text))) {
            holder.ivMore.setVisibility(View.INVISIBLE);
            holder.title.setText(settingArray[position] + " [ " + mPrefrence.getStringPrefrence("username") + " ] ");
        } else {
            holder.title.setText(settingArray[position]);
            // Six labels get the arrow. Any other label leaves the arrow as the layout or the
            // recycled row last had it.
            if (settingArray[position].contains(context.getResources().getString(R.string.change_password_text)) || settingArray[position].contains(context.getResources().getString(R.string.edit_profile_text))
                    || settingArray[position].contains(context.getResources().getString(R.string.name_and_due_date_text_full)) || settingArray[position].contains(context.getResources().getString(R.string.weekly_info_text))
                    || settingArray[position].contains(context.getResources().getString(R.string.recommendation_text)) || settingArray[position].contains(context.getResources().getString(R.string.send_feedback_text))) {
                holder.ivMore.setVisibility(View.VISIBLE);
            }
        }
        // The second pass hides the arrow for the update-app and remove-ads rows, even if the
        // first pass showed it. Any other row with one of the six labels gets the arrow shown
        // again.
        if (settingArray[position].contains(context.getResources().getString(R.string.update_app_text)) || settingArray[position].contains(context.getResources().getString(R.string.remove_advt_text))) {
            holder.ivMore.setVisibility(View.INVISIBLE);
        } else {
            if (settingArray[position].contains(context.getResources().getString(R.string.change_password_text)) || settingArray[position].contains(context.getResources().getString(R.string.edit_profile_text))
                    || settingArray[position].contains(context.getResources().getString(R.string.name_and_due_date_text_full)) || settingArray[position].contains(context.getResources().getString(R.string.weekly_info_text))
                    || settingArray[position].contains(context.getResources().getString(R.string.recommendation_text)) || settingArray[position].contains(context.getResources().getString(R.string.send_feedback_text))) {
                holder.ivMore.setVisibility(View.VISIBLE);
            }
        }

        // The notification row shows the toggle and hides the arrow, overriding both earlier
        // passes for that row.
        if (settingArray[position].contains(context.getResources().getString(R.string.notify_text))) {
            holder.tbNotify.setVisibility(View.VISIBLE);
            holder.ivMore.setVisibility(View.INVISIBLE);
            // An empty or missing push value is treated as on and written as "true", so later
            // reads find a stored value.
            if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(context.getResources().getString(R.string.pref_push)))) {
                mPrefrence.setStringPrefrence(context.getResources().getString(R.string.pref_push), "true");
                holder.tbNotify.setChecked(true);
            } else {
                // Any stored value other than "true", ignoring case, counts as off.
                if (mPrefrence.getStringPrefrence(context.getResources().getString(R.string.pref_push)).equalsIgnoreCase("true"))
                    holder.tbNotify.setChecked(true);
                else
                    holder.tbNotify.setChecked(false);
                // Writes the value back in normal form, so a stored "TRUE" becomes "true" and
                // anything that is not "true" becomes "false".
                if (holder.tbNotify.isChecked())
                    mPrefrence.setStringPrefrence(context.getResources().getString(R.string.pref_push), "true");
                else
                    mPrefrence.setStringPrefrence(context.getResources().getString(R.string.pref_push), "false");
            }

            // The listener is registered after the saved state is applied, so it only saves later
            // flips by the user. Each flip stores "true" or "false" under the same key.
            holder.tbNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        mPrefrence.setStringPrefrence(context.getResources().getString(R.string.pref_push), "true");
                    else
                        mPrefrence.setStringPrefrence(context.getResources().getString(R.string.pref_push), "false");
                }
            });
        } else {
            // GONE removes the toggle from layout entirely on other rows. The third pass then
            // shows the arrow again for the six detail labels.
            holder.tbNotify.setVisibility(View.GONE);
            if (settingArray[position].contains(context.getResources().getString(R.string.change_password_text)) || settingArray[position].contains(context.getResources().getString(R.string.edit_profile_text))
                    || settingArray[position].contains(context.getResources().getString(R.string.name_and_due_date_text_full)) || settingArray[position].contains(context.getResources().getString(R.string.weekly_info_text))
                    || settingArray[position].contains(context.getResources().getString(R.string.recommendation_text)) || settingArray[position].contains(context.getResources().getString(R.string.send_feedback_text))) {
                holder.ivMore.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        public ImageView imageMore;
        public ImageView ivMore;
        public TextView title;
        public ToggleButton tbNotify;
    }

}
