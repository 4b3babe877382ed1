/*
 * Renders each DoctorVisit as a row of labelled fields, showing only those that hold text. Every
 * optional field has its own LinearLayout container, and binding toggles that container between
 * VISIBLE and GONE based on TextUtils.isEmpty, so null and empty values both hide it. Because rows
 * are recycled, each branch sets visibility both ways; dropping an else would leave a container
 * hidden or shown from whatever visit last used the view. All child views are found once per
 * inflated row and kept in a ViewHolder tag.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.daomodel.DoctorVisit;

import java.util.List;

public class DoctorVisitListviewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Visits in display order, held by reference; getCount returns its current size.
	 */
	private List<DoctorVisit> mDoctorVisitData;

	public DoctorVisitListviewAdapter(Context context,
			List<DoctorVisit> mDoctorVisitData) {
		this.context = context;
		this.mDoctorVisitData = mDoctorVisitData;
	}

	@Override
	public int getCount() {
		return mDoctorVisitData.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation and the nineteen lookups happen only for a new row; recycled rows reuse the
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_doctor_visit_list,
					null);
			holder = new ViewHolder();
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_date);
			holder.tvWeight = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_weight);
			holder.tvWaist = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_waist);
			holder.tvMood = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_mood);
			holder.tvEnergy = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_energy);
			holder.tvAppetite = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_appetite);
			holder.tvSickness = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_sickenss);
			holder.tvCravings = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_cravings);
			holder.tvNotes = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_notes);
			holder.tvAppointmentTime = (TextView) convertView
					.findViewById(R.id.row_doctor_visit_tv_apointmenttime);
			
			// Visibility is toggled on these containers rather than on the value TextViews, so
			// whatever else a container holds hides together with the field.
			holder.tvWeightlay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_weight_lay);
			holder.tvWaistlay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_waist_lay);
			holder.tvMoodlay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_mood_lay);
			holder.tvEnergylay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_energy_lay);
			holder.tvAppetitelay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_appetite_lay);
			holder.tvSicknesslay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_sickenss_lay);
			holder.tvCravingslay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_cravings_lay);
			holder.tvNoteslay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_notes_lay);
			holder.tvAppointmentTimelay = (LinearLayout) convertView
					.findViewById(R.id.row_doctor_visit_tv_apointmenttime_lay);
			convertView.setTag(holder);
		} else {
			// Relies on every row from this adapter having been tagged with a ViewHolder when it
			// was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

	
		
			// The date has no container, so its TextView itself is shown or hidden.
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getDate())) {
				holder.tvDate.setVisibility(View.VISIBLE);
				holder.tvDate.setText(mDoctorVisitData.get(position).getDate());
			} else {
				holder.tvDate.setVisibility(View.GONE);
			}
			
			// Weight gets a ": " prefix, as does the appointment time; the other fields get a
			// single leading space. For example, weight "62 kg" is shown as ": 62 kg".
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getWeight())) {
				holder.tvWeightlay.setVisibility(View.VISIBLE);
				holder.tvWeight.setText(": " + mDoctorVisitData.get(position).getWeight());
			} else {
				// The old text is left in place; hiding the container is enough because it stays
				// GONE until a visit with a weight rebinds this view.
				holder.tvWeightlay.setVisibility(View.GONE);
			}
			
			// Waist, mood, energy, appetite, sickness, cravings and notes follow the same pattern
			// with a single-space prefix, each tied to its own container.
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getWaist())) {
				holder.tvWaistlay.setVisibility(View.VISIBLE);
				holder.tvWaist.setText(" " + mDoctorVisitData.get(position).getWaist());
			} else {
				holder.tvWaistlay.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getMood())) {
				holder.tvMoodlay.setVisibility(View.VISIBLE);
				holder.tvMood.setText(" " + mDoctorVisitData.get(position).getMood());
			} else {
				holder.tvMoodlay.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getEnergy())) {
				holder.tvEnergylay.setVisibility(View.VISIBLE);
				holder.tvEnergy.setText(" " + mDoctorVisitData.get(position).getEnergy());
			} else {
				holder.tvEnergylay.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getAppetite())) {
				holder.tvAppetitelay.setVisibility(View.VISIBLE);
				holder.tvAppetite.setText(" " + mDoctorVisitData.get(position).getAppetite());
			} else {
				holder.tvAppetitelay.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getMorningSikcness())) {
				holder.tvSicknesslay.setVisibility(View.VISIBLE);
				holder.tvSickness.setText(" " + mDoctorVisitData.get(position).getMorningSikcness());
			} else {
				holder.tvSicknesslay.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getCravings())) {
				holder.tvCravingslay.setVisibility(View.VISIBLE);
				holder.tvCravings.setText(" " + mDoctorVisitData.get(position).getCravings());
			} else {
				holder.tvCravingslay.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getNotes())) {
				holder.tvNoteslay.setVisibility(View.VISIBLE);
				holder.tvNotes.setText(" " + mDoctorVisitData.get(position).getNotes());
			} else {
				holder.tvNoteslay.setVisibility(View.GONE);
			}
			
			// The reminder time fills the appointment-time field, with the same ": " prefix as
			// weight.
			if(!TextUtils.isEmpty(mDoctorVisitData.get(position).getReminderTime())) {
				holder.tvAppointmentTimelay.setVisibility(View.VISIBLE);
				holder.tvAppointmentTime.setText(": " + mDoctorVisitData.get(position).getReminderTime());
			} else {
				holder.tvAppointmentTimelay.setVisibility(View.GONE);
			}
		
		// Returns the same view whether it was just inflated or recycled, now fully rebound for
		// this visit.
		return convertView;
	}

	
	/**
	 * Holds the ten value views and nine containers; tvDate has no matching container.
	 */
	class ViewHolder {

		public TextView tvDate;
		
		public TextView tvWeight;
		public TextView tvWaist;
		public TextView tvMood;
		public TextView tvEnergy;
		public TextView tvAppetite;
		public TextView tvSickness;
		public TextView tvCravings;
		public TextView tvNotes;
		public TextView tvAppointmentTime;
		public LinearLayout tvWeightlay;
		public LinearLayout tvWaistlay;
		public LinearLayout tvMoodlay;
		public LinearLayout tvEnergylay;
		public LinearLayout tvAppetitelay;
		public LinearLayout tvSicknesslay;
		public LinearLayout tvCravingslay;
		public LinearLayout tvNoteslay;
		public LinearLayout tvAppointmentTimelay;
	}
	
}
