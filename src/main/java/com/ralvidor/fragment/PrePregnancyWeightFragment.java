/*
 * Lets the user pick a pre-pregnancy weight on two wheels: a whole part from 30 upward, and a
 * tenth digit from 0 to 9. On save it stores the weight in preferences and rebuilds the
 * estimated-weight table in the DaoHelper database. onCreateView wires the views, reads any stored
 * weight into mWheelWeightInt and mWheelWeightFloat, then builds the wheels to start there; each
 * wheel change recomputes weight, weightFloat and finalWeight. saveClick stores those values,
 * reseeds the table with fixed per-week gains and starts EstimatedWeightTask, which turns the
 * gains into running minimum and maximum weights starting from finalWeight.
 */
package com.ralvidor.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.daomodel.EstimatedWeight;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.wheel.OnWheelChangedListener;
import com.ralvidor.wheel.WheelView;
import com.ralvidor.wheel.adapters.NumericWheelAdapter;

import java.util.List;

public class PrePregnancyWeightFragment extends Fragment implements
        View.OnClickListener {
    private View view;
    private LinearLayout topLlBack;
    private TextView topTvTitle;
    private ImageView ivExtra;
    private Button btnSave;
    private WheelView weightInt, weightfloat;
    /**
     * Whole part, tenth digit and their combined value for the current wheel selection;
     * updateWeight keeps them current and saveClick stores them.
     */
    private int weight, weightFloat;
    private float finalWeight;
    private MyPreference mPrefrence;
    // -1 means no weight has been saved yet
    private int mWheelWeightInt = -1, mWheelWeightFloat = -1;
    private DaoHelper db;
    /**
     * Rows of the estimated-weight table, shared by saveClick and EstimatedWeightTask, which both
     * reload and replace it.
     */
    private List<EstimatedWeight> mEstimatedWeight;
    /**
     * Last started recompute; saveClick checks its status to ignore taps until it has finished.
     */
    private EstimatedWeightTask mEstimatedWeightTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_pre_pregnancy_weight, container,
                false);
        Log.e("on create", "On create");

        mPrefrence = new MyPreference(getActivity());
        // The cast means this fragment only works inside TabMainActivity, whose database it
        // shares.
        db = ((TabMainActivity) getActivity()).db;

        // initUI must run first because setView writes the title view, and setView must precede
        // weightView because weightView reads the stored-weight fields that setView fills.
        initUI();
        setView();
        weightView();


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Seeds 21 rows, one every two weeks from week 0 to week 40, in the order id, week, min gain,
     * min weight, max gain, max weight, as EstimatedWeightTask reads them back. Each row holds the
     * gain for that two-week step and both weights at 0 for the task to fill; week 0 has zero gain
     * so its weights come out equal to the start weight.
     */
    private void enterEstimatedWeightData() {
        EstimatedWeight mEstimatedWeight = new EstimatedWeight(null, "0",
                0f, 0f, 0f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "2", 0.14f, 0f, 0.21f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "4", 0.14f, 0f, 0.21f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "6", 0.14f, 0f, 0.21f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "8", 0.14f, 0f, 0.21f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "10", 0.14f, 0f, 0.21f,
                0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "12", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "14", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "16", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "18", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "20", 0.72f, 0f, 1.37f,
                0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "22", 0.96f, 0f, 1.37f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "24", 0.96f, 0f, 1.37f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "26", 0.96f, 0f, 1.37f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "28", 0.96f, 0f, 1.37f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "30", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "32", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "34", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "36", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "38", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
        mEstimatedWeight = new EstimatedWeight(null, "40", 0.72f, 0f, 1.03f, 0f);
        db.addEstimatedWeightData(mEstimatedWeight);
    }

    private void weightView() {
        weightInt = (WheelView) view
                .findViewById(R.id.frag_pre_pregnancy_wheel_weight_int);
        weightfloat = (WheelView) view
                .findViewById(R.id.frag_pre_pregnancy_wheel_weight_float);

        // One listener serves both wheels, so turning either one recomputes the whole weight.
        OnWheelChangedListener listeners = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateWeight(weightInt, weightfloat);
            }
        };

        // A stored weight positions the whole-part wheel at weight minus 30: a stored 65 selects
        // index 35, and updateWeight turns that back into 30 + 35 = 65.
        if (mWheelWeightInt != -1 && mWheelWeightFloat != -1) {
            Log.e("inside pref", "inside pref");
            weightInt.setViewAdapter(new DateNumericAdapter(getActivity(), 30,
                    120 + mWheelWeightInt, 120));
            weightInt.setCurrentItem(mWheelWeightInt - 30);
            weightInt.addChangingListener(listeners);

            weightfloat.setViewAdapter(new DateNumericAdapter(getActivity(), 0,
                    9, 0));
            weightfloat.setCurrentItem(mWheelWeightFloat);
            weightfloat.addChangingListener(listeners);
            // Computed once here because the listeners are added after setCurrentItem, so Save has
            // values even if the wheels are never turned.
            updateWeight(weightInt, weightfloat);
        } else {
            // With nothing stored both wheels start at index 0, which updateWeight reads as 30.0.
            weightInt.setViewAdapter(new DateNumericAdapter(getActivity(), 30,
                    150, 120));
            weightInt.setCurrentItem(0);
            weightInt.addChangingListener(listeners);

            weightfloat.setViewAdapter(new DateNumericAdapter(getActivity(), 0,
                    9, 0));
            weightfloat.setCurrentItem(0);
            weightfloat.addChangingListener(listeners);
            updateWeight(weightInt, weightfloat);

        }
    }

    /**
     * The whole part is 30 plus the first wheel's index and the second wheel's index is the tenth
     * digit; joining them as text gives the float, so indexes 35 and 3 yield "65.3" and 65.3f.
     */
    private void updateWeight(WheelView weightInt, WheelView weightfloat) {
        weight = 30 + weightInt.getCurrentItem();
        weightFloat = weightfloat.getCurrentItem();
        finalWeight = Float.parseFloat(weight + "."
                + weightfloat.getCurrentItem());
        Log.e("pre preganancy weight", finalWeight + "");
    }

    private void setView() {

        // A stored whole part of 0 counts as nothing saved; a real save stores at least 30, the
        // lowest wheel value. Only the whole-part key is tested, and the tenth digit is read
        // alongside it.
        if (mPrefrence.getIntPrefrence(getResources().getString(
                R.string.pref_pre_pregnancy_weight_int)) != 0) {
            mWheelWeightInt = mPrefrence.getIntPrefrence(getResources()
                    .getString(R.string.pref_pre_pregnancy_weight_int));
            mWheelWeightFloat = mPrefrence.getIntPrefrence(getResources()
                    .getString(R.string.pref_pre_pregnancy_weight_float));

        }
        topTvTitle.setText(getResources().getString(
                R.string.pre_pregnancy_weight_text_title));

    }

    private void initUI() {
        topLlBack = (LinearLayout) view
                .findViewById(R.id.lay_community_top_linear_back);
        topTvTitle = (TextView) view
                .findViewById(R.id.lay_community_top_tv_screenname);
        ivExtra = (ImageView) view.findViewById(R.id.extra_image);
        btnSave = (Button) view.findViewById(R.id.frag_pre_preg_btn_save);
        ivExtra.setVisibility(View.GONE);
        topLlBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_community_top_linear_back:
                getActivity().onBackPressed();
                break;
            case R.id.frag_pre_preg_btn_save:
                saveClick();
                break;
        }
    }

    private void saveClick() {
        // Taps are ignored while a previous recompute is still pending or running.
        if (mEstimatedWeightTask != null
                && mEstimatedWeightTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // Stores the values updateWeight last computed, so they match the wheels as they stand
        // now.
        mPrefrence.setIntPrefrence(getResources().getString(
                R.string.pref_pre_pregnancy_weight_int), weight);
        mPrefrence.setIntPrefrence(getResources().getString(
                R.string.pref_pre_pregnancy_weight_float), weightFloat);
        mPrefrence.setFloatprefrence(getResources().getString(
                R.string.pref_pre_pregnancy_weight), finalWeight);

        mEstimatedWeight = db.getEstimatedWeightData();

        // Both branches end in a fresh seed; existing rows are deleted one by one by id first, so
        // the table never holds two sets of weeks.
        if (mEstimatedWeight.size() == 0) {
            enterEstimatedWeightData();
        } else {
            for (int i = 0; i < mEstimatedWeight.size(); i++) {
                db.deleteEstimatedWeight(mEstimatedWeight.get(i).getId());
            }
            enterEstimatedWeightData();
        }

        // Re-enabled in onPostExecute; with the status check above this keeps a second task from
        // working on the shared list.
        btnSave.setEnabled(false);
        mEstimatedWeightTask = new EstimatedWeightTask();
        mEstimatedWeightTask.execute();

    }

    /**
     * Numeric wheel adapter at text size 20 that colours an item dark grey when the index recorded
     * by getItem equals the value passed as current.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(20);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            if (currentItem == currentValue) {
                view.setTextColor(0xFF2F2F2F);
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Records the index before the base class builds the view so configureTextView can
            // compare it with currentValue.
            currentItem = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Rewrites every seeded row on a background thread with cumulative weights, reading
     * finalWeight and the table as saveClick left them.
     */
    private class EstimatedWeightTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("estimated weight", "estimated weight");

            // Drops the list saveClick fetched before its deletes and reads the freshly seeded
            // rows.
            if (mEstimatedWeight.size() > 0) {
                mEstimatedWeight.clear();
            }
            mEstimatedWeight = db.getEstimatedWeightData();
            if (mEstimatedWeight.size() > 0) {

                for (int i = 0; i < mEstimatedWeight.size(); i++) {

                    // Week 0 starts both weights at finalWeight plus its seeded gain of 0; every
                    // row is written back with its existing id and week.
                    if (i == 0) {
                        EstimatedWeight Estimatedweight = new EstimatedWeight(
                                mEstimatedWeight.get(0).getId(),
                                mEstimatedWeight.get(0).getWeek(),
                                mEstimatedWeight.get(0).getMinWeightGain(),
                                finalWeight
                                        + mEstimatedWeight.get(0)
                                        .getMinWeightGain(), mEstimatedWeight
                                .get(0).getMaxWeightGain(), finalWeight
                                + mEstimatedWeight.get(0).getMaxWeightGain());
                        db.addEstimatedWeightData(Estimatedweight);

                    } else {
                        // The list is reloaded at each later step so row i - 1 is read as the
                        // database returns it after the previous write. Each weight is the
                        // previous row's weight plus this row's gain: with finalWeight 65.3, week
                        // 2 gets 65.3 + 0.14 = 65.44 minimum and 65.3 + 0.21 = 65.51 maximum, then
                        // week 4 gets 65.58 and 65.72.
                        if (mEstimatedWeight.size() > 0) {
                            mEstimatedWeight.clear();
                        }
                        mEstimatedWeight = db.getEstimatedWeightData();

                        Log.e("min weight",
                                mEstimatedWeight.get(i - 1).getMinWeight() + "");
                        Log.e("min weight gain",
                                mEstimatedWeight.get(i).getMinWeightGain() + "");

                        EstimatedWeight Estimatedweight = new EstimatedWeight(
                                mEstimatedWeight.get(i).getId(),
                                mEstimatedWeight.get(i).getWeek(),
                                mEstimatedWeight.get(i).getMinWeightGain(),
                                mEstimatedWeight.get(i - 1).getMinWeight()
                                        + mEstimatedWeight.get(i)
                                        .getMinWeightGain(),
                                mEstimatedWeight.get(i).getMaxWeightGain(),
                                mEstimatedWeight.get(i - 1).getMaxWeight()
                                        + mEstimatedWeight.get(i)
                                        .getMaxWeightGain());
                        db.addEstimatedWeightData(Estimatedweight);
                    }
                }
            }
            return "done";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The button is re-enabled even after detaching; the toast is skipped then because
            // getResources needs an attached fragment.
            btnSave.setEnabled(true);
            if (isAdded() && getContext() != null) {
                Toast.makeText(getContext(),
                        getResources().getString(R.string.data_saved_text),
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
