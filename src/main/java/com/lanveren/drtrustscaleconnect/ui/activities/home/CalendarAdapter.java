/*
 * Feeds a grid with one TextView per date in the cells list. It styles each cell from inputs fixed
 * at construction: the month shown, the confirmed day, the tapped position and the dates with
 * readings. getView recomputes the styling every time, but selectedpos is final, so a new tap
 * position needs a new adapter. isEnabled and areAllItemsEnabled together keep cells of
 * neighbouring months from being picked.
 */
package com.lanveren.drtrustscaleconnect.ui.activities.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanveren.drtrustscaleconnect.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

/**
 * The day picker's grid: one cell per day, whose text is the day number. Days outside the month
 * shown are dimmed, days with readings are marked, today is marked, and the tapped cell (or,
 * before any tap, the last confirmed day) is highlighted.
 */
public class CalendarAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Only its MONTH and YEAR are read, to decide which cells belong to the month shown.
     */
    private final Calendar monthShown;
    private final Calendar selectedDay;
    private final ArrayList<Date> cells;
    private final HashSet<Date> events;
    /**
     * Grid position of the tapped cell. A negative value, used before any tap, makes getView fall
     * back to matching selectedDay.
     */
    private final int selectedpos;

    public CalendarAdapter(Context context, Calendar monthShown, Calendar selectedDay, ArrayList<Date> cells,
                           HashSet<Date> events, int selectedpos, int prevpos) {
        this.context = context;
        this.monthShown = monthShown;
        this.selectedDay = selectedDay;
        this.cells = cells;
        this.events = events;
        this.selectedpos = selectedpos;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, so the code below sets text, colour and
        // background again each time; the cast assumes the day layout's root is a TextView.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_home_calendar_day, parent, false));
        Calendar day = Calendar.getInstance();
        day.setTime(cells.get(position));
        cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));

        // A cell is in the month only if both month and year match. For example, 31 January is
        // dimmed while February is shown, and January of another year never counts.
        boolean inMonth = day.get(Calendar.MONTH) == monthShown.get(Calendar.MONTH)
                && day.get(Calendar.YEAR) == monthShown.get(Calendar.YEAR);
        boolean selected = selectedpos >= 0 ? position == selectedpos : inMonth && sameDay(day, selectedDay);
        boolean hasEvent = false;
        // A null set means no markers. Otherwise each cell scans the whole set and stops at the
        // first date on the same calendar day.
        if (events != null) {
            for (Date event : events) {
                Calendar eventDay = Calendar.getInstance();
                eventDay.setTime(event);
                if (sameDay(day, eventDay)) {
                    hasEvent = true;
                    break;
                }
            }
        }

        cell.setTextColor(ContextCompat.getColor(context, selected ? R.color.white
                : inMonth ? R.color.calendar_day_text : R.color.calendar_other_month_text));
        // Priority is selected, then a reading, then today; resource 0 clears any background a
        // recycled cell may still carry.
        cell.setBackgroundResource(selected ? R.drawable.calendar_day_selected
                : hasEvent ? R.drawable.calendar_day_event
                : sameDay(day, Calendar.getInstance()) ? R.drawable.calendar_day_today : 0);
        return cell;
    }

    /** Only the days of the month shown can be picked: the picker reads the day number against that month. */
    @Override
    public boolean isEnabled(int position) {
        Calendar day = Calendar.getInstance();
        day.setTime(cells.get(position));
        return day.get(Calendar.MONTH) == monthShown.get(Calendar.MONTH) && day.get(Calendar.YEAR) == monthShown.get(Calendar.YEAR);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False tells the grid to ask isEnabled for each position instead of treating every cell
        // as clickable.
        return false;
    }

    /**
     * Same day means equal year and day of year, so the time of day is ignored: 08:00 and 21:30 on
     * one date match.
     */
    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
