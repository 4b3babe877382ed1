/*
 * Seeds the local birth-planner store with 32 default entries, two for each of 16 categories, but
 * only when the store is still empty. onPreExecute runs on the UI thread and puts up a progress
 * dialog that cannot be cancelled. doInBackground then reads and, if needed, inserts through the
 * DAO helper off the UI thread. onPostExecute closes the dialog on the UI thread. A second run
 * after seeding inserts nothing, because the read list is no longer empty.
 */
package com.ralvidor.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ralvidor.R;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.utility.DaoHelper;

import java.util.List;

public class AddPlannerDataTask extends AsyncTask<String, Integer, String> {

    /**
     * Used to build the dialog and to read its message string, so it must be a context that can
     * host a dialog.
     */
    private Context context;
    /**
     * Created in the constructor, so it is ready before execute() reaches doInBackground.
     */
    private DaoHelper daoHelper;
    private ProgressDialog dialog;
    /**
     * Holds only what is read in the background; it is consulted for the empty check and nothing
     * else.
     */
    private List<BirthPlanner> birthplannerDetail;


    public AddPlannerDataTask(Context context) {
        this.context = context;
        daoHelper = new DaoHelper(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getResources().getString(R.string.please_wait_text));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Seeding keys off the row count alone: one existing row of any kind is enough to skip all
        // 32 defaults.
        birthplannerDetail = daoHelper.getBirthPlanner();
        if (birthplannerDetail.size() == 0) {
            // Each default pairs a category heading with a short key and starts with the flag
            // false, for example "People" with "peopel1" and "peopel2".
            BirthPlanner birthPlannerModel1 = new BirthPlanner(null, "People", "peopel1", false);
            BirthPlanner birthPlannerModel2 = new BirthPlanner(null, "People", "peopel2", false);
            BirthPlanner birthPlannerModel3 = new BirthPlanner(null, "Monitoring", "monito1", false);
            BirthPlanner birthPlannerModel4 = new BirthPlanner(null, "Monitoring", "monito2", false);
            BirthPlanner birthPlannerModel5 = new BirthPlanner(null, "Photos and Video", "photo1", false);
            BirthPlanner birthPlannerModel6 = new BirthPlanner(null, "Photos and Video", "photo2", false);
            BirthPlanner birthPlannerModel7 = new BirthPlanner(null, "Anesthesia/Pain Relief", "pain1", false);
            BirthPlanner birthPlannerModel8 = new BirthPlanner(null, "Anesthesia/Pain Relief", "pain2", false);
            BirthPlanner birthPlannerModel9 = new BirthPlanner(null, "Circumcision", "circm1", false);
            BirthPlanner birthPlannerModel10 = new BirthPlanner(null, "Circumcision", "circm2", false);
            BirthPlanner birthPlannerModel11 = new BirthPlanner(null, "Tearing and Episiotomy", "tearing", false);
            BirthPlanner birthPlannerModel12 = new BirthPlanner(null, "Tearing and Episiotomy", "tearing1", false);
            BirthPlanner birthPlannerModel13 = new BirthPlanner(null, "Labour", "labour", false);
            BirthPlanner birthPlannerModel14 = new BirthPlanner(null, "Labour", "labour1", false);
            BirthPlanner birthPlannerModel15 = new BirthPlanner(null, "Induction", "induction", false);
            BirthPlanner birthPlannerModel16 = new BirthPlanner(null, "Induction", "induction1", false);
            BirthPlanner birthPlannerModel17 = new BirthPlanner(null, "C-Section", "c section", false);
            BirthPlanner birthPlannerModel18 = new BirthPlanner(null, "C-Section", "c section1", false);
            BirthPlanner birthPlannerModel19 = new BirthPlanner(null, "Delivery", "delivery", false);
            BirthPlanner birthPlannerModel20 = new BirthPlanner(null, "Delivery", "delivery1", false);
            BirthPlanner birthPlannerModel21 = new BirthPlanner(null, "Delivery Aids", "aids", false);
            BirthPlanner birthPlannerModel22 = new BirthPlanner(null, "Delivery Aids", "aids1", false);
            BirthPlanner birthPlannerModel23 = new BirthPlanner(null, "Delivery Position", "position", false);
            BirthPlanner birthPlannerModel24 = new BirthPlanner(null, "Delivery Position", "position1", false);
            BirthPlanner birthPlannerModel25 = new BirthPlanner(null, "Soon After Delivery", "after delivery", false);
            BirthPlanner birthPlannerModel26 = new BirthPlanner(null, "Soon After Delivery", "after delivery1", false);
            BirthPlanner birthPlannerModel27 = new BirthPlanner(null, "Umbilical Cord", "cord", false);
            BirthPlanner birthPlannerModel28 = new BirthPlanner(null, "Umbilical Cord", "cord1", false);
            BirthPlanner birthPlannerModel29 = new BirthPlanner(null, "Postpartum", "Postpartum", false);
            BirthPlanner birthPlannerModel30 = new BirthPlanner(null, "Postpartum", "Postpartum1", false);
            BirthPlanner birthPlannerModel31 = new BirthPlanner(null, "Breastfeeding", "feeding", false);
            BirthPlanner birthPlannerModel32 = new BirthPlanner(null, "Breastfeeding", "feeding1", false);
            // Rows go in by category, not in model-number order: the first entry of each category,
            // with model2 slotted in sixth, and then the remaining second entries from model4 to
            // model32.
            daoHelper.addBirthPlannerDetail(birthPlannerModel1);
            daoHelper.addBirthPlannerDetail(birthPlannerModel3);
            daoHelper.addBirthPlannerDetail(birthPlannerModel5);
            daoHelper.addBirthPlannerDetail(birthPlannerModel7);
            daoHelper.addBirthPlannerDetail(birthPlannerModel9);
            daoHelper.addBirthPlannerDetail(birthPlannerModel2);
            daoHelper.addBirthPlannerDetail(birthPlannerModel11);
            daoHelper.addBirthPlannerDetail(birthPlannerModel13);
            daoHelper.addBirthPlannerDetail(birthPlannerModel15);
            daoHelper.addBirthPlannerDetail(birthPlannerModel17);
            daoHelper.addBirthPlannerDetail(birthPlannerModel19);
            daoHelper.addBirthPlannerDetail(birthPlannerModel21);
            daoHelper.addBirthPlannerDetail(birthPlannerModel23);
            daoHelper.addBirthPlannerDetail(birthPlannerModel25);
            daoHelper.addBirthPlannerDetail(birthPlannerModel27);
            daoHelper.addBirthPlannerDetail(birthPlannerModel29);
            daoHelper.addBirthPlannerDetail(birthPlannerModel31);
            daoHelper.addBirthPlannerDetail(birthPlannerModel4);
            daoHelper.addBirthPlannerDetail(birthPlannerModel6);
            daoHelper.addBirthPlannerDetail(birthPlannerModel8);
            daoHelper.addBirthPlannerDetail(birthPlannerModel10);
            daoHelper.addBirthPlannerDetail(birthPlannerModel12);
            daoHelper.addBirthPlannerDetail(birthPlannerModel14);
            daoHelper.addBirthPlannerDetail(birthPlannerModel16);
            daoHelper.addBirthPlannerDetail(birthPlannerModel18);
            daoHelper.addBirthPlannerDetail(birthPlannerModel20);
            daoHelper.addBirthPlannerDetail(birthPlannerModel22);
            daoHelper.addBirthPlannerDetail(birthPlannerModel24);
            daoHelper.addBirthPlannerDetail(birthPlannerModel26);
            daoHelper.addBirthPlannerDetail(birthPlannerModel28);
            daoHelper.addBirthPlannerDetail(birthPlannerModel30);
            daoHelper.addBirthPlannerDetail(birthPlannerModel32);
        }
        // The result string has no meaning; onPostExecute passes it to super and otherwise only
        // closes the dialog.
        return "done";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Checking isShowing avoids dismissing a dialog that is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
