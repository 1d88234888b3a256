/*
 * Shows the lessons of the activity's current class schedule for one day and hour chosen with two
 * spinners, with one card per matching entry showing subject name and icon, teacher name and room.
 * The spinners start at the current timestamp, the refresh button returns them to it, and any
 * spinner change rebuilds the cards through generateCards. Teacher, classroom and lesson lookups
 * are reloaded from the helper maps on each rebuild. Tapping a card with a known classroom stores
 * the parsed classroom, room name and subject key in the activity-scoped ClassroomViewModel, then
 * navigates to the fourth fragment.
 */
package net.syrono.trefortkertgo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import net.syrono.trefortkertgo.databinding.FragmentThirdBinding;
import net.syrono.trefortkertgo.helper.ClassScheduleHelper;
import net.syrono.trefortkertgo.helper.ClassroomHelper;
import net.syrono.trefortkertgo.helper.LessonHelper;
import net.syrono.trefortkertgo.helper.TeacherHelper;
import net.syrono.trefortkertgo.viewmodel.ClassroomViewModel;

public class ThirdFragment extends Fragment {

    private FragmentThirdBinding binding;
    private ClassroomViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentThirdBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity rather than to this fragment, so the fourth fragment reads the
        // same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(ClassroomViewModel.class);

        binding.btnRefresh.setOnClickListener(view1 -> {

            final ClassScheduleHelper.ScheduleTimestamp timestamp = ClassScheduleHelper.getCurrentTimestamp();

            Log.d("timestamp", timestamp.toString());
            binding.spnDay.setSelection(timestamp.day.ordinal());
            // Spinner positions are zero-based while hours start at 1, so hour 1 selects position
            // 0; the day position is the weekday ordinal.
            binding.spnHour.setSelection(timestamp.hour - 1);

            generateCards();

        });

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                generateCards();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };

        // One listener serves both spinners, so changing either the day or the hour rebuilds the
        // cards.
        binding.spnDay.setOnItemSelectedListener(listener);
        binding.spnHour.setOnItemSelectedListener(listener);

        if (getActivity() != null) {

            // Both spinners take their entries from string-array resources; the mapping to
            // weekdays and hours expects their order to match the weekday ordinals and hours
            // counted from 1.
            ArrayAdapter<CharSequence> dayAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.days_array, R.layout.spinner_item_thin);
            ArrayAdapter<CharSequence> hourAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.hours_array, R.layout.spinner_item_thin);

            dayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);
            hourAdapter.setDropDownViewResource(R.layout.spinner_dropdown_view);

            binding.spnDay.setAdapter(dayAdapter);
            binding.spnHour.setAdapter(hourAdapter);

        }

        final ClassScheduleHelper.ScheduleTimestamp timestamp = ClassScheduleHelper.getCurrentTimestamp();

        Log.d("timestamp", timestamp.toString());
        binding.spnDay.setSelection(timestamp.day.ordinal());
        binding.spnHour.setSelection(timestamp.hour - 1);

        generateCards();

    }

    private void generateCards() {

        // Clears the previous cards, since each rebuild appends new ones.
        binding.classRoot.removeAllViews();

        try {

            MainActivity activity = (MainActivity) getActivity();
            ArrayList<ClassScheduleHelper.ScheduleEntry> entries = new ArrayList<>();
            HashMap<String, String[]> teacherNames = TeacherHelper.getTeachers(activity);
            HashMap<String, String> code2class = ClassroomHelper.getClassrooms(activity);
            HashMap<String, String> cls2name = LessonHelper.getLessons(activity);

            // Collect the entries with the selected day and hour.
            for (ClassScheduleHelper.ScheduleEntry entry : activity.getCurrentClassSchedule()) {

                // Keeps only entries whose weekday matches the day spinner position and whose hour
                // equals the hour position plus one.
                if (entry.day == ClassScheduleHelper.Weekday.values()[binding.spnDay.getSelectedItemPosition()] && entry.hour == binding.spnHour.getSelectedItemPosition() + 1) {
                    entries.add(entry);
                }

            }

            // The error text is shown only when no entry matches the selected slot.
            binding.tvError.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);

            // Generate a card for every entry. Then fill the fields.
            for (int i = 0; i < entries.size(); i++) {

                // Inflating with classRoot as parent attaches the template and returns classRoot
                // itself, so the card just added is its child i.
                CardView cardView = (CardView) ((LinearLayout) getLayoutInflater().inflate(R.layout.class_card_template, binding.classRoot)).getChildAt(i);

                // Reads the template's views by child index, in the order lesson, teacher, room,
                // then image.
                ConstraintLayout layout = (ConstraintLayout) cardView.getChildAt(0);
                TextView lesson = (TextView) layout.getChildAt(0);
                TextView teacher = (TextView) layout.getChildAt(1);
                TextView room = (TextView) layout.getChildAt(2);
                ImageView image = (ImageView) layout.getChildAt(3);

                ClassScheduleHelper.ScheduleEntry entry = entries.get(i);
                String fullName;

                Log.d("teacher", entry.teacher);
                // Each teacher code maps to two name parts; under a Hungarian locale they are
                // joined as part 0 then part 1, and otherwise in reverse order.
                if (Locale.getDefault().getLanguage().equals("hu")) {
                    fullName = teacherNames.get(entry.teacher)[0] + " " + teacherNames.get(entry.teacher)[1];
                } else {
                    fullName = teacherNames.get(entry.teacher)[1] + " " + teacherNames.get(entry.teacher)[0];
                }

                String classroom = code2class.get(entry.classroom);
                // An unknown room code shows the no-classroom error text; a known one shows the
                // code itself, not the mapped name.
                String displayClassroom = classroom == null ? getResources().getString(R.string.error_no_classroom) : entry.classroom;
                String subject = cls2name.get(entry.lesson);
                // The subject key from the lesson map names both the string resource used for the
                // title and the drawable used as the card image.
                String subjectName = getResources().getString(getResources().getIdentifier(subject, "string", activity.getPackageName()));

                lesson.setText(String.format("%s (%s)", subjectName, entry.lesson));
                teacher.setText(fullName);
                room.setText(displayClassroom);
                image.setImageResource(getResources().getIdentifier(subject, "drawable", activity.getPackageName()));

                cardView.setOnClickListener(view -> {

                    // No classroom is known for this lesson, so there is nothing to show
                    if (classroom == null) {
                        // Fills the long error message with the subject name and the lesson code.
                        Snackbar.make(view, String.format(getResources().getString(R.string.error_no_classroom_full), subjectName, entry.lesson), Snackbar.LENGTH_LONG).show();
                        return;
                    }

                    ClassroomHelper.Classroom classroomObj = null;

                    // A room name that parse rejects with IllegalArgumentException becomes a null
                    // classroom; other exceptions are rethrown from the click handler, outside the
                    // try block that covers card building.
                    try {
                        classroomObj = ClassroomHelper.parse(classroom, activity);
                    } catch (IllegalArgumentException ignored) {
                        // A room name that cannot be parsed is passed on as null.
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    // Provide the data for the next fragment
                    viewModel.setClassroom(classroomObj);
                    viewModel.setRoomName(classroom);
                    viewModel.setClassTitle(subject);

                    // The view model is filled before navigating, so the fourth fragment finds
                    // these values when it opens.
                    NavHostFragment.findNavController(ThirdFragment.this)
                            .navigate(R.id.action_ThirdFragment_to_FourthFragment);

                });

            }

        } catch (Exception e) {
            // A failure while building is only logged, tagged with the exception's class name, and
            // cards added before it remain.
            Log.e(e.getClass().toString(), e.getMessage() + " -> " + Arrays.toString(e.getStackTrace()));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
