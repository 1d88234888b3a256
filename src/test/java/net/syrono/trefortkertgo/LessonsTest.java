/*
 * Robolectric tests of the lessons screen for class 10a. Each test reaches the screen through
 * Screens.openLessons and picks a slot with choose. It then compares the cards rebuilt for that
 * slot, or the error text, with rows of the timetable served from stubs/data. The test that
 * changes the default locale restores it, so later tests in the same JVM see the usual name order.
 */
package net.syrono.trefortkertgo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import net.syrono.trefortkertgo.helper.ClassScheduleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 5: the lessons of the class at a day and hour, as cards. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /** Chooses the day (0 for Monday) and hour (1 to 8) on the lessons screen. */
    static View choose(MainActivity activity, int day, int hour) {
        // Screens.shown returns the fragment the nav host shows now, so choose only works once
        // openLessons has reached the lessons screen.
        View lessons = Screens.shown(activity).requireView();
        ((Spinner) lessons.findViewById(R.id.spn_day)).setSelection(day);
        ((Spinner) lessons.findViewById(R.id.spn_hour)).setSelection(hour - 1);
        // Idling the main looper runs whatever the selections posted, so the cards for the new
        // slot exist before the view is returned.
        Screens.idle();
        return lessons;
    }

    /** Each card as its lesson, teacher and room texts and its icon's resource id. */
    private static List<List<Object>> cards(View lessons) {
        // Each direct child of class_root counts as one card. A slot with no lessons leaves no
        // children and gives an empty list.
        ViewGroup root = lessons.findViewById(R.id.class_root);
        List<List<Object>> cards = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View card = root.getChildAt(i);
            // getCreatedFromResId on the drawable's shadow gives the resource the icon was loaded
            // from, so icons compare as R.drawable ids.
            cards.add(List.of(((TextView) card.findViewById(R.id.tv_lesson)).getText().toString(),
                    ((TextView) card.findViewById(R.id.tv_teacher)).getText().toString(),
                    ((TextView) card.findViewById(R.id.tv_room)).getText().toString(),
                    shadowOf(((ImageView) card.findViewById(R.id.iv_lesson_icon)).getDrawable()).getCreatedFromResId()));
        }
        return cards;
    }

    @Test
    public void spinnersStartAtNowAndRefreshSetsThemToNowAgain() throws Exception {
        MainActivity activity = Screens.openLessons("10a");
        ClassScheduleHelper.ScheduleTimestamp now = ClassScheduleHelper.getCurrentTimestamp();
        View lessons = Screens.shown(activity).requireView();
        Spinner day = lessons.findViewById(R.id.spn_day);
        Spinner hour = lessons.findViewById(R.id.spn_hour);
        assertEquals(ThirdFragment.class, Screens.shown(activity).getClass());
        // Day positions follow the Weekday ordinal, with Monday at 0, while hour positions are the
        // hour minus 1.
        assertEquals(now.day.ordinal(), day.getSelectedItemPosition());
        assertEquals(now.hour - 1, hour.getSelectedItemPosition());

        // Moves both spinners to a different slot that stays in range. Day d becomes (d+1)%5,
        // which wraps Friday (4) to Monday (0). Hour h becomes h%8+1, which wraps 8 to 1. For
        // example, Wednesday hour 8 becomes Thursday hour 1.
        choose(activity, (now.day.ordinal() + 1) % 5, now.hour % 8 + 1);
        // After the refresh, both spinners must again match the same now that was read before the
        // change.
        Screens.click(lessons.findViewById(R.id.btn_refresh));

        assertEquals(now.day.ordinal(), day.getSelectedItemPosition());
        assertEquals(now.hour - 1, hour.getSelectedItemPosition());
    }

    @Test
    public void aCardForEachLessonOfTheSlot() throws Exception {
        View lessons = choose(Screens.openLessons("10a"), 0, 3);

        // Monday hour 3 holds two lessons, so two cards appear in this order. Each lesson label
        // ends with the timetable's subject code in brackets.
        assertEquals(List.of(List.of("German (nemet)", "Béla Nagy", "R", R.drawable.german),
                List.of("French (francia)", "Éva Fekete", "F", R.drawable.french)), cards(lessons));
        assertEquals(View.GONE, lessons.findViewById(R.id.tv_error).getVisibility());
    }

    @Test
    public void hungarianPutsTheFamilyNameFirst() throws Exception {
        Locale locale = Locale.getDefault();
        // The locale is set before the screen opens, so the teacher names are formatted under
        // Hungarian rules.
        Locale.setDefault(new Locale("hu"));
        try {
            View lessons = choose(Screens.openLessons("10a"), 0, 1);

            // KP is stored with first name Péter and last name Kovács, and under Hungarian it
            // shows as Kovács Péter.
            assertEquals(List.of(List.of("Maths (mat)", "Kovács Péter", "101", R.drawable.maths)), cards(lessons));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aLessonWithNoKnownClassroomSaysSo() throws Exception {
        // Tuesday hour 4 has a lesson with no known classroom, so the room text says so instead of
        // giving a code.
        View lessons = choose(Screens.openLessons("10a"), 1, 4);

        assertEquals(List.of(List.of("IT (info)", "István Takács", "No classroom", R.drawable.it)), cards(lessons));
    }

    @Test
    public void anEmptySlotShowsTheErrorAndNoCard() throws Exception {
        // Wednesday hour 8 of 10a is empty, so no card is added and tv_error becomes visible.
        View lessons = choose(Screens.openLessons("10a"), 2, 8);

        assertEquals(List.of(), cards(lessons));
        assertEquals(View.VISIBLE, lessons.findViewById(R.id.tv_error).getVisibility());
    }
}
