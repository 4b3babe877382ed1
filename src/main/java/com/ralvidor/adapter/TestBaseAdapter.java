/*
 * Feeds a sticky-header list and its fast-scroll section index from the heading_plannerinfo string
 * array, which is read into three separate arrays. mCountries drives the item count, the section
 * starts and the header ids, while mPeople gives each row's text and mHeaders each header's text,
 * both looked up by the same position. getHeaderId turns known heading strings into fixed ids, so
 * consecutive rows with equal ids share one header. Section starts must be computed before section
 * letters, because the letters are read at those starts. clear and restore reset and rebuild only
 * mCountries and the section arrays, then notify the list.
 */
package com.ralvidor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvidor.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TestBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * mCountries is the array that the count, item lookups, section starts and header ids read,
     * and the only content array clear empties; mPeople is read only for row text.
     */
    private String[] mCountries, mPeople;
    private LayoutInflater mInflater;
    private String[] mHeaders;
    /**
     * Positions, in ascending order, where a run of case-insensitively equal strings in mCountries
     * begins; mSectionLetters holds the string found at each of them.
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;
    private final Context mContext;

    /**
     * Kept in the header view's tag so a recycled header is rebound without another findViewById;
     * ViewHolder does the same for rows.
     */
    class HeaderViewHolder {
        TextView text;
    }

    class ViewHolder {
        TextView text;
    }

    public TestBaseAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // mCountries must be loaded first, and mSectionIndices built before mSectionLetters, since
        // each step reads the one before it.
        mCountries = context.getResources().getStringArray(R.array.heading_plannerinfo);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        // These two arrays are never changed by clear or restore, so they keep their contents
        // while mCountries is empty.
        mHeaders = mContext.getResources().getStringArray(R.array.heading_plannerinfo);
        mPeople = mContext.getResources().getStringArray(R.array.heading_plannerinfo);
    }

    /**
     * Walks mCountries once, adding i whenever the string differs from the last recorded one,
     * ignoring case. For example, A, A, B, A gives 0, 2, 3, because a repeat counts as the same
     * section only when it is adjacent. An empty array gives an empty result.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        // Seeded with "people", so a first entry equal to People in any case is not recorded as a
        // section start, and position 0 then belongs to no section.
        String lastFirstLetter = "people";
        for (int i = 0; i < mCountries.length; i++) {
            if (mCountries[i].equalsIgnoreCase(lastFirstLetter)) {
            } else {
                lastFirstLetter = mCountries[i];
                sectionIndices.add(i);
            }
        }
        // Unboxes the list into the int[] that the section lookups index directly.
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    private String[] getSectionLetters() {
        // Reads mCountries at each recorded start, so mSectionIndices must already be current; the
        // result has one entry per section.
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = mCountries[mSectionIndices[i]];
        }
        return letters;
    }

    @Override
    public int getCount() {
        return mCountries.length;
    }

    @Override
    public Object getItem(int position) {
        return mCountries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.test_list_item_layout, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row text comes from mPeople rather than mCountries; both are loaded from the same
        // resource, so their positions line up.
        holder.text.setText(mPeople[position]);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            // The header layout's TextView is found by the id text1, unlike the row layout's text.
            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // header text is the heading at this position
        String headerText = mHeaders[position];
        holder.text.setText(headerText);
        return convertView;
    }

    /**
     * Maps the heading at this position to a fixed id from 1 to 16 by case-insensitive equality,
     * and any other string gives 0. Every test runs and a later match would overwrite an earlier
     * one, but the listed strings all differ, so at most one can match. For example, Delivery Aids
     * gives 11 while Delivery gives 10. All unmatched rows share id 0.
     */
    @Override
    public long getHeaderId(int position) {
        long returnfirstLetter = 0;

        if (mCountries[position].equalsIgnoreCase("People")) {
            returnfirstLetter = 1;
        } else {
            returnfirstLetter = 0;
        }
        if (mCountries[position].equalsIgnoreCase("Monitoring")) {
            returnfirstLetter = 2;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Photos & Video")) {
            returnfirstLetter = 3;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Anesthesia/Pain Relief")) {
            returnfirstLetter = 4;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Circumcision")) {
            returnfirstLetter = 5;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Tearing & Episiotomy")) {
            returnfirstLetter = 6;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Labor")) {
            returnfirstLetter = 7;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Induction")) {
            returnfirstLetter = 8;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("C-Section")) {
            returnfirstLetter = 9;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Delivery")) {
            returnfirstLetter = 10;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Delivery Aids")) {
            returnfirstLetter = 11;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Delivery Positions")) {
            returnfirstLetter = 12;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Soon After Delivery")) {
            returnfirstLetter = 13;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Umbilical Cord")) {
            returnfirstLetter = 14;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Postpartum")) {
            returnfirstLetter = 15;
        } else {
            returnfirstLetter = returnfirstLetter;
        }
        if (mCountries[position].equalsIgnoreCase("Breastfeeding")) {
            returnfirstLetter = 16;
        } else {
            returnfirstLetter = returnfirstLetter;
        }

        return returnfirstLetter;
    }

    /**
     * Clamps the requested section into range before returning its start. With starts 0, 2, 3,
     * section 5 is treated as 2 and returns 3, section -1 returns 0, and an empty index returns 0.
     */
    @Override
    public int getPositionForSection(int i) {
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (i >= mSectionIndices.length) {
            i = mSectionIndices.length - 1;
        } else if (i < 0) {
            i = 0;
        }
        return mSectionIndices[i];
    }

    /**
     * Returns the section whose start is the last one not greater than i, by finding the first
     * start beyond i and stepping back one. With starts 0, 2, 3, position 1 stops at start 2 and
     * gives 0, position 2 gives 1, and position 4 passes every start and gives 2.
     */
    @Override
    public int getSectionForPosition(int i) {
        for (int j = 0; j < mSectionIndices.length; j++) {
            // If i lies before the first start, the loop stops at j = 0 and returns -1.
            if (i < mSectionIndices[j]) {
                return j - 1;
            }
        }
        // Reached when i is at or past the last start; with no sections this returns -1.
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Returns the field's own array, one heading string per section.
        return mSectionLetters;
    }

    /**
     * Empties mCountries and the section arrays so the count drops to zero, then notifies the list
     * so it redraws with no rows.
     */
    public void clear() {
        mCountries = new String[]{};
        mSectionIndices = new int[]{};
        mSectionLetters = new String[]{};
        notifyDataSetChanged();
    }

    /**
     * Rereads the resource and rebuilds the section starts, then the letters, in the same order
     * the constructor uses, before notifying the list.
     */
    public void restore() {
        mCountries = mContext.getResources().getStringArray(R.array.heading_plannerinfo);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }
}
