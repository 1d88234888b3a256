/*
 * Lets the user pick a class and go on to the schedule screen, first starting a refresh of the
 * local database when the stored schedule version differs from the latest one. Both versions are
 * read from the activity's private preferences, and the forward button stays disabled until they
 * match. Four refresh tasks get the same helper and this fragment, and the static counter and
 * failure flag are reset just before they start. Each click saves the chosen class to the same
 * preferences, and the next view creation restores it as the spinner selection.
 */
package net.syrono.trefortkertgo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import net.syrono.trefortkertgo.databinding.FragmentFirstBinding;
import net.syrono.trefortkertgo.helper.DataBaseHelper;
import net.syrono.trefortkertgo.task.RefreshBTKRoomsDatabaseTask;
import net.syrono.trefortkertgo.task.RefreshClassScheduleDatabaseTask;
import net.syrono.trefortkertgo.task.RefreshClassroomsDatabaseTask;
import net.syrono.trefortkertgo.task.RefreshTeachersDatabaseTask;

public class FirstFragment extends Fragment {
    /**
     * Matches the four refresh tasks started in onViewCreated.
     */
    public static final int TASKS = 4;

    /**
     * Static, so it is shared across instances; reset to 0 before each refresh round starts.
     */
    public static int completedTasks = 0;

    /**
     * Set by a refresh task whose download or parse failed, so the version is not stored and the
     * next start refreshes again.
     */
    public static boolean refreshFailed = false;

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public FragmentFirstBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentFirstBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DataBaseHelper helper = new DataBaseHelper(requireContext());

        // The two defaults differ ("v0" against "null"), so a device with neither key stored
        // counts as outdated and the button starts disabled.
        String dbVer = requireActivity().getPreferences(Context.MODE_PRIVATE).getString("schedule_version", "v0");
        String latestDbVer = requireActivity().getPreferences(Context.MODE_PRIVATE).getString("latest_version", "null");

        binding.btnToFragmentSecond.setEnabled(dbVer.equals(latestDbVer));
        // Refresh only when online and outdated; when offline and outdated, no task runs and the
        // button stays disabled.
        if(MainActivity.isInternetConnected(requireContext()) && !dbVer.equals(latestDbVer)) {
            completedTasks = 0;
            refreshFailed = false;
            new RefreshClassScheduleDatabaseTask(helper, this).execute();
            new RefreshTeachersDatabaseTask(helper, this).execute();
            new RefreshClassroomsDatabaseTask(helper, this).execute();
            new RefreshBTKRoomsDatabaseTask(helper, this).execute();
        }

        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);

        Spinner spnClass = binding.spnClass;
        if (getActivity() != null) {
            ArrayAdapter<CharSequence> adapterClass = ArrayAdapter.createFromResource(getActivity(), R.array.classes_array, R.layout.spinner_item);
            adapterClass.setDropDownViewResource(R.layout.spinner_dropdown_view);
            spnClass.setAdapter(adapterClass);
            // Restores the last saved class, or "10a" when none is stored.
            spnClass.setSelection(adapterClass.getPosition(prefs.getString("selected_class", "10a")));
        }

        binding.btnToFragmentSecond.setOnClickListener(view1 -> {

            Log.d("debug", spnClass.getSelectedItem().toString());

            // Saved before navigating so that the next view creation selects the same class.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("selected_class", spnClass.getSelectedItem().toString());
            editor.apply();

            NavHostFragment.findNavController(FirstFragment.this)
                    .navigate(R.id.action_FirstFragment_to_SecondFragment);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null;
    }

}
