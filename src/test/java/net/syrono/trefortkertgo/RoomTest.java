/*
 * Tests tapping a lesson card to open its room screen, and going back from it. tap starts a new
 * activity, opens the lessons of 10a at a slot and clicks the first card. It keeps that activity
 * in the activity field, so later steps can read its action bar, toolbar and snackbar. room
 * reduces the screen to its visible texts plus the map's resource id. The last test calls
 * ClassroomHelper.parse directly to check the messages it raises.
 */
package net.syrono.trefortkertgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import net.syrono.trefortkertgo.helper.ClassroomHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 6 and 7: the room of a lesson, and back. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * tap sets this field each time it runs, so in a test that taps twice it holds the second
     * activity.
     */
    private MainActivity activity;

    /** Taps the first card of the class 10a at the day (0 for Monday) and hour. */
    private View tap(int day, int hour) throws Exception {
        // Every tap launches a new activity, so two taps in one test start from the same state.
        activity = Screens.openLessons("10a");
        View lessons = LessonsTest.choose(activity, day, hour);
        // Only the first card is tapped, so the room shown belongs to the first lesson of the
        // slot.
        Screens.click(((ViewGroup) lessons.findViewById(R.id.class_root)).getChildAt(0));
        // If the tap did not navigate, this is still the lessons screen.
        return Screens.shown(activity).requireView();
    }

    /** The visible texts of the room screen, and its map's resource id, 0 when the map is hidden. */
    private static List<Object> room(View room) {
        ImageView map = room.findViewById(R.id.iv_map);
        // A hidden map counts as 0. Screens.texts skips hidden views and empty texts, so rooms
        // without building or floor rows give short lists.
        return List.of(Screens.texts(room), map.getVisibility() == View.VISIBLE ? shadowOf(map.getDrawable()).getCreatedFromResId() : 0);
    }

    @Test
    public void aSzentkiralyiRoomShowsItsFloorAndRoomAndUpGoesBack() throws Exception {
        View room = tap(0, 1);

        assertEquals(List.of(List.of("Maths", "Building", "Szentkirályi building", "Floor", "Second floor", "Classroom", "15"),
                R.drawable.map_szentkiralyi), room(room));
        // The title is checked while the room screen is showing, before the Up step.
        assertEquals("Classroom", activity.getSupportActionBar().getTitle().toString());

        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's Up button is an ImageButton child. Every ImageButton child gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                Screens.click(toolbar.getChildAt(i));
            }
        }
        // Up must lead back to the lessons screen.
        assertEquals(ThirdFragment.class, Screens.shown(activity).getClass());
    }

    @Test
    public void aRoomOfAnotherBuildingShowsItsBasementAndMap() throws Exception {
        assertEquals(List.of(List.of("Physics", "Building", "Building I", "Floor", "Basement", "Classroom", "I7"),
                R.drawable.campus_map_i), room(tap(0, 5)));
    }

    @Test
    public void namedSpecialRoomsShowTheirNameOnTheSzentkiralyiMap() throws Exception {
        // Monday hour 6 and Wednesday hour 2 have named rooms. They show only the lesson and the
        // room name, yet they keep the Szentkirályi map.
        assertEquals(List.of(List.of("PE", "Sz_Tesi1"), R.drawable.map_szentkiralyi), room(tap(0, 6)));
        assertEquals(List.of(List.of("Dance", "Néptánc"), R.drawable.map_szentkiralyi), room(tap(2, 2)));
    }

    @Test
    public void anyOtherRoomShowsItsNameWithNoMap() throws Exception {
        // Neither Aula nor BTK:Z9 has a map, so the map id counts as 0.
        assertEquals(List.of(List.of("Art", "Aula"), 0), room(tap(1, 5)));
        assertEquals(List.of(List.of("Media", "BTK:Z9"), 0), room(tap(2, 5)));
    }

    @Test
    public void aLessonWithNoKnownClassroomShowsASnackbarAndStays() throws Exception {
        // Tuesday hour 4 is the slot whose lesson has no known classroom.
        tap(1, 4);

        assertEquals(ThirdFragment.class, Screens.shown(activity).getClass());
        // snackbar_text is the Material library's id for a Snackbar's message view.
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No classroom is known for IT (info).", snackbar.getText().toString());
    }

    @Test
    public void parseRejectsAnUnknownRoomAndAStringWithNoSeparator() throws Exception {
        MainActivity activity = Screens.start();

        // BTK:Z9 has a separator but is not a known room, while Aula has no separator. The two
        // raise different messages.
        assertEquals("Room BTK:Z9 doesn't exist",
                assertThrows(IllegalArgumentException.class, () -> ClassroomHelper.parse("BTK:Z9", activity)).getMessage());
        assertEquals("String \"Aula\" is invalid",
                assertThrows(IllegalArgumentException.class, () -> ClassroomHelper.parse("Aula", activity)).getMessage());
    }
}
