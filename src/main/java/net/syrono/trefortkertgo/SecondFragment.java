/*
 * Builds a weekly timetable inside classRoot: one bold day title and one table for each weekday,
 * filled from the schedule cached on MainActivity for the class saved under "selected_class". The
 * schedule is reloaded through ClassScheduleHelper when none is cached or when the cached class
 * differs. Each table first gets a header row and eight empty lesson rows. Each entry then goes
 * into the first free cell of its hour column, and hour columns past the latest used hour are
 * removed from every day. A button scrolls back to the top and is hidden while the view is already
 * there.
 */
package net.syrono.trefortkertgo;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Arrays;
import java.util.Locale;

import net.syrono.trefortkertgo.databinding.FragmentSecondBinding;
import net.syrono.trefortkertgo.helper.ClassScheduleHelper;

public class SecondFragment extends Fragment {

    private FragmentSecondBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSecondBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        binding.btnToFragmentThird.setOnClickListener(view1 ->
                NavHostFragment.findNavController(SecondFragment.this)
                        .navigate(R.id.action_SecondFragment_to_ThirdFragment)
        );

        binding.btnBackToTop.setOnClickListener(view1 ->
                binding.nestedScrollView.smoothScrollTo(0, 0)
        );

        // Hides the back-to-top button only at scroll position 0, so it appears as soon as the
        // view moves down.
        binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view1, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == 0) {
                binding.btnBackToTop.setVisibility(View.GONE);
            } else {
                binding.btnBackToTop.setVisibility(View.VISIBLE);
            }
        });

        try {

            MainActivity activity = (MainActivity) getActivity();
            String selectedClass = activity.getPreferences(Context.MODE_PRIVATE).getString("selected_class", "error");

            if (activity.getCurrentClassSchedule() == null || !activity.getCurrentClass().equals(selectedClass)) {
                activity.setCurrentClassSchedule(selectedClass, ClassScheduleHelper.getClassScheduleOf(selectedClass, activity));
            }

            // build the class schedule layout
            for (int i = 0; i < 5; i++) {

                TextView title = new TextView(activity);
                String dayString = ClassScheduleHelper.Weekday.values()[i].toString().toLowerCase(Locale.ROOT);

                // The title text comes from a string resource named "day_" plus the lower-cased
                // weekday name, and is upper-cased for display.
                title.setText(getResources().getString(getResources().getIdentifier("day_" + dayString, "string", activity.getPackageName())).toUpperCase());
                title.setTypeface(Typeface.DEFAULT_BOLD);
                binding.classRoot.addView(title);

                // This is attached directly to classRoot, so its children alternate between title
                // and table, and day d's table ends up at index 2d+1.
                getLayoutInflater().inflate(R.layout.schedule_day, binding.classRoot);

            }

            for (int i = 0; i < binding.classRoot.getChildCount(); i++) {

                if (i % 2 != 0) {

                    TableLayout table = (TableLayout) binding.classRoot.getChildAt(i);

                    // Each table gets the header row at index 0 and lesson rows at indices 1 to 8,
                    // which the filling loop below relies on.
                    getLayoutInflater().inflate(R.layout.schedule_top_row, table);

                    for (int j = 0; j < 8; j++) {
                        getLayoutInflater().inflate(R.layout.schedule_lesson, table);
                    }

                }

            }

            // fill in the class schedule from the current class schedule
            int maxHours = 0;
            for (ClassScheduleHelper.ScheduleEntry entry : activity.getCurrentClassSchedule()) {

                // For example, an entry with day ordinal 2 and hour 3 targets child 5 and column
                // 2.
                int itemID = entry.day.ordinal() * 2 + 1;
                int i = entry.hour - 1;
                // maxHours holds the highest zero-based hour column used by any entry across all
                // days.
                maxHours = Math.max(maxHours, i);

                TableLayout table = (TableLayout) binding.classRoot.getChildAt(itemID);

                // Up to eight lessons can share one slot, one per row; an entry that finds no
                // empty cell in rows 1 to 8 is not shown.
                for (int j = 1; j < 9; j++) {

                    TableRow row = (TableRow) table.getChildAt(j);
                    if (((TextView)row.getChildAt(i)).getText().equals("")) {
                        ((TextView)row.getChildAt(i)).setText(entry.lesson);
                        break;
                    }

                }

            }

            // remove the hour columns after the last hour that has a lesson
            for (int i = 0; i < 5; i++) {

                // The header row and the lesson rows are trimmed alike; if the latest hour is 6,
                // maxHours is 5 and columns 8, 7 and 6 are removed.
                int itemID = i * 2 + 1;
                TableLayout table = (TableLayout) binding.classRoot.getChildAt(itemID);

                for (int j = 0; j < 9; j++) {

                    TableRow row = (TableRow) table.getChildAt(j);
                    // remove from the end so the indices of the remaining columns stay valid
                    for (int k = 8; k > maxHours; k--) {
                        // Skips indices beyond the row's current cell count.
                        if (k < row.getChildCount()) {
                            row.removeViewAt(k);
                        }
                    }

                }

            }

        } catch (Exception e) {
            // Any failure while loading or building is only logged, and whatever part of the
            // timetable was already added stays on screen.
            Log.e("Class Schedule Reader", e.getMessage() + " -> " + Arrays.toString(e.getStackTrace()));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding together with the view so it is not held past the view's lifetime.
        binding = null;
    }

}
