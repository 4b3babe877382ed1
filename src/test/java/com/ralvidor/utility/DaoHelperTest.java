/*
 * Tests DaoHelper's write, read and delete calls table by table, on a helper that is opened before
 * each test and closed after it. Language-split data (the birth planner and born essentials) goes
 * to the English or the Romanian table, depending on the last setLanguage call. These tests check
 * that adds, ticks and deletes stay in that table. Other tests check lookups by date, by month, by
 * session id and by week and photo number, and that an add with an existing id replaces the row
 * instead of inserting a new one.
 */
package com.ralvidor.utility;

import com.ralvidor.daomodel.BabyKickSession;
import com.ralvidor.daomodel.BabyRecordKick;
import com.ralvidor.daomodel.BirthPlanner;
import com.ralvidor.daomodel.BornEssentials;
import com.ralvidor.daomodel.DoctorVisit;
import com.ralvidor.daomodel.DoctorVisitShare;
import com.ralvidor.daomodel.GalleryMgt;
import com.ralvidor.daomodel.WeightData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * DaoHelper as the screens call it, on the app's database "PregnacyDetail.db".
 */
@RunWith(RobolectricTestRunner.class)
public class DaoHelperTest {

    /**
     * A new helper is built per test and closed after it, so no test shares an open connection.
     */
    private DaoHelper db;

    @Before
    public void open() {
        db = new DaoHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void plannerReadsWritesAndDeletesInTheTableOfTheLanguage() {
        // The test expects this to leave both planner tables empty, since the Romanian table then
        // holds exactly the two rows added below.
        db.setBirthPlanner();
        db.addBirthPlannerDetailEN(new BirthPlanner(null, "Labour", "en", false));
        db.addBirthPlannerDetailRO(new BirthPlanner(null, "Labour", "ro", false));
        // true switches to the Romanian table, so the next add lands next to the "ro" row and not
        // in the English table.
        db.setLanguage(true);
        db.addBirthPlannerDetail(new BirthPlanner(null, "People", "ro2", false));
        // The Romanian table holds "ro" and "ro2"; the English row is not counted.
        assertEquals(2, db.getBirthPlanner().size());
        assertEquals("ro", db.getBirthPlanner("Labour").get(0).getCategoryDescription());
        // Id 1 is the first Romanian row, "ro", so "ro2" is left first.
        db.deletePlannerDetail(1);
        assertEquals("ro2", db.getBirthPlanner().get(0).getCategoryDescription());
        db.setLanguage(false);
        // After switching back, id 1 is read in the English table and still gives "en", so the
        // Romanian delete did not touch it.
        assertEquals("en", db.getBirthPlannerByID(1).get(0).getCategoryDescription());
    }

    @Test
    public void essentialsTickAndDeleteInTheTableOfTheLanguage() {
        db.setBornEssential();
        db.addBornEssentialDetailEN(new BornEssentials(null, "Bath", "en", false));
        db.setLanguage(true);
        // The add returns the new row id, which is then used to tick and delete that same row.
        long id = db.addBornEssentialDetail(new BornEssentials(null, "Bath", "ro", false));
        BornEssentials row = db.getBornEssentailByID(id).get(0);
        // Adding again with the existing id and isChecked true updates that row; it does not
        // insert a second one.
        db.addBornEssentialDetail(new BornEssentials(id, row.getCategoryName(), row.getCategoryDescription(), true));
        assertTrue(db.getBornEssential("Bath").get(0).getIsChecked());
        db.deleteEssentialDetail(id);
        assertEquals(0, db.getBornEssential().size());
        db.setLanguage(false);
        // Only the Romanian row was ticked and deleted; the English row remains and stays
        // unticked.
        List<BornEssentials> english = db.getBornEssential();
        assertEquals(1, english.size());
        assertFalse(english.get(0).getIsChecked());
    }

    @Test
    public void kicksAreReadAndDeletedBySession() {
        // Two sessions on the same day; their returned ids link the kicks to each session.
        long first = db.addKickSession(new BabyKickSession(null, "0", "01/Mar/2024", "10:00", "0:0:00", "Active"));
        long second = db.addKickSession(new BabyKickSession(null, "0", "01/Mar/2024", "11:00", "0:0:00", "Active"));
        db.addKick(new BabyRecordKick(null, "1", "10:01", "0:1:00", "10:00", "0:1:00", String.valueOf(first)));
        db.addKick(new BabyRecordKick(null, "2", "10:02", "0:2:00", "10:00", "0:2:00", String.valueOf(first)));
        db.addKick(new BabyRecordKick(null, "1", "11:05", "0:5:00", "11:00", "0:5:00", String.valueOf(second)));
        // Reusing the second session's id replaces that session, so its status becomes "Done" and
        // the session count stays at two until the delete.
        db.addKickSession(new BabyKickSession(second, "1", "01/Mar/2024", "11:00", "0:5:00", "Done"));
        assertEquals(2, db.getKickDetail(first).size());
        // Kicks are removed by their session id before the session itself, leaving the second
        // session's kick.
        db.deleteKickRecord(first);
        db.deleteKickSession(first);
        assertEquals(0, db.getKickDetail(first).size());
        assertEquals("11:05", db.getKickDetail(second).get(0).getKicktime());
        List<BabyKickSession> sessions = db.getKickSessionDetail();
        assertEquals(1, sessions.size());
        assertEquals("Done", sessions.get(0).getStatus());
    }

    @Test
    public void weightRowsBetweenTwoDatesIncludeBothEnds() throws Exception {
        // Locale.US fixes the month names, so "Mar" parses on any default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
        db.setWeightDetail();
        for (String day : new String[]{"01", "05", "09"}) {
            Date date = format.parse(day + "/Mar/2024");
            // Only the day differs between the rows: it is both the int field and the Date, giving
            // rows for the 1st, 5th and 9th.
            db.addWeightData(new WeightData(null, Integer.parseInt(day), "60.0", "61.0", "1.0", "up", 1, 2024, 2, 1, 61, 0, date));
        }
        // A range from the 1st to the 5th returns both end days and leaves out the 9th; the rows
        // come in date order, so the 5th is at index 1.
        List<WeightData> rows = db.getWeightDetail(format.parse("01/Mar/2024"), format.parse("05/Mar/2024"));
        assertEquals(2, rows.size());
        assertEquals(format.parse("05/Mar/2024"), rows.get(1).getDate());
        // The int lookup with 9 finds the row that was built with 9.
        assertEquals(format.parse("09/Mar/2024"), db.getWeightDetail(9).get(0).getDate());
    }

    @Test
    public void doctorVisitsAndShareRowsByDateAndMonth() {
        db.setDoctorVisitData();
        db.setDoctorVisitShareData();
        long march = db.addDoctorVisitData(visit("12/Mar/2024", 2));
        long april = db.addDoctorVisitData(visit("02/Apr/2024", 3));
        db.addDoctorVisitShareData(new DoctorVisitShare(null, "<p>March</p>", march, "12/Mar/2024", 2));
        db.addDoctorVisitShareData(new DoctorVisitShare(null, "<p>April</p>", april, "02/Apr/2024", 3));
        // A visit is found by its date string, and by its month with the int overload.
        assertEquals(march, (long) db.getDoctorVisitData("12/Mar/2024").get(0).getId());
        assertEquals(april, (long) db.getDoctorVisitData(3).get(0).getId());
        assertEquals("<p>March</p>", db.getDoctorVisitShareData("12/Mar/2024").get(0).getShare());
        // The int literal 3 selects the month overload; the long id "march" further down selects
        // the lookup by visit id.
        List<DoctorVisitShare> aprilShares = db.getDoctorVisitShareData(3);
        assertEquals(1, aprilShares.size());
        assertEquals("<p>April</p>", aprilShares.get(0).getShare());
        // Deletes the share rows of the March visit only, leaving the April row as the single
        // remaining share.
        db.deleteDoctorVisitShare(march);
        assertEquals(0, db.getDoctorVisitShareData(march).size());
        assertEquals(1, db.getDoctorVisitShareData().size());
    }

    @Test
    public void galleryRowIsFoundByWeekAndPhotoNumber() {
        // Each row is built from a week, a photo number and a current image; week "5" has photos 1
        // and 2.
        db.addGalleryMgtData(new GalleryMgt(null, "5", "1", "1"));
        db.addGalleryMgtData(new GalleryMgt(null, "5", "2", "2"));
        db.addGalleryMgtData(new GalleryMgt(null, "6", "1", "1"));
        assertEquals(2, db.getGalleryData("5").size());
        List<GalleryMgt> photo = db.getGalleryData("5", "2");
        assertEquals(1, photo.size());
        // Deleting by the found row's id removes only photo 2, so week 5 keeps photo 1.
        db.deleteGalleryData(photo.get(0).getId());
        List<GalleryMgt> week = db.getGalleryData("5");
        assertEquals(1, week.size());
        assertEquals("1", week.get(0).getCurrentImage());
    }

    /**
     * Only the date and the month vary between visits; all the other values are fixed.
     */
    private static DoctorVisit visit(String date, int month) {
        return new DoctorVisit(null, date, "60", "80", "10:00", "Yes", "Good", "Good", "Good", "None", "No", "", 20, month, 10, 0, 0);
    }
}
