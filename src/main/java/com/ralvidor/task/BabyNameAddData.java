/*
 * Writes one downloaded page of baby names into the local database off the UI thread, then
 * broadcasts the action "BabyNameReceiver" so receivers know to reload. Each stored row carries
 * the page's total page count and a page index, and the index is set to -1 on the last page.
 */
package com.ralvidor.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvidor.daomodel.BabyName;
import com.ralvidor.model.BabyNameModel;
import com.ralvidor.utility.DaoHelper;

public class BabyNameAddData extends AsyncTask<String, Integer, String> {

    private BabyNameModel babyNameModel;
    private Context context;
    private String category;
    private int pageIndex;
    private DaoHelper db;


    public BabyNameAddData(Context context, BabyNameModel babyNameModel, String category, int pageIndex) {
        this.context = context;
        this.babyNameModel = babyNameModel;
        this.category = category;
        this.pageIndex = pageIndex;
        db = new DaoHelper(context);
    }

    @Override
    protected String doInBackground(String... voids) {
        // Marks the last page. With 5 total pages, page 5 is stored as -1 and page 3 stays 3.
        if (babyNameModel.getTotalpages() == pageIndex) {
            pageIndex = -1;
        }
        for (int i = 0; i < babyNameModel.getBabynames().size(); i++) {
            // The remote numeric id is stored as a string, and every row of the page gets the same
            // total-pages and page-index values.
            BabyName babyName = new BabyName(null, String.valueOf(babyNameModel.getBabynames().get(i).getId()), babyNameModel.getBabynames().get(i).getName(), babyNameModel.getBabynames().get(i).getDescription(), babyNameModel.getBabynames().get(i).getCategory(), babyNameModel.getBabynames().get(i).getGender(), babyNameModel.getTotalpages(), pageIndex);
            db.addBabyName(babyName);
        }
        return "done";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The broadcast has an action only and no extras, so receivers must reread the database
        // themselves.
        Intent intent = new Intent();
        intent.setAction("BabyNameReceiver");
        context.sendBroadcast(intent);
    }
}
