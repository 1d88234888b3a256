/*
 * Shows where a lesson takes place: its title, building, floor, room code and a map image, all
 * read from the ClassroomViewModel scoped to the activity, so the values are whatever another
 * screen of the same activity put there before navigating here. String and drawable resources are
 * looked up at run time by names built from the title, building and level. When no classroom
 * object is present, the data table is hidden, the plain room name is shown instead, and the map
 * is chosen from a fixed list of special room names.
 */
package net.syrono.trefortkertgo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import net.syrono.trefortkertgo.databinding.FragmentFourthBinding;
import net.syrono.trefortkertgo.helper.ClassroomHelper;
import net.syrono.trefortkertgo.viewmodel.ClassroomViewModel;

public class FourthFragment extends Fragment {

    private FragmentFourthBinding binding;
    private ClassroomViewModel viewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentFourthBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(ClassroomViewModel.class);

        ClassroomHelper.Classroom classroom = viewModel.getClassroom().getValue();
        String classroomName = viewModel.getRoomName().getValue();
        String classTitle = viewModel.getClassTitle().getValue();

        //Set the top text field data:
        binding.tvTitle.setText(getResources().getIdentifier(classTitle, "string", requireActivity().getPackageName()));

        if(classroom != null){ //If valid classroom data was passed
            //Building value:
            int buildingName = getResources().getIdentifier("building_" + classroom.building.toString().toLowerCase(), "string", requireActivity().getPackageName());
            binding.tvBuilding.setText(buildingName);

            //Level value:
            String levelName = String.valueOf(classroom.level).replace("-1", "b");
            binding.tvFloor.setText(getResources().getIdentifier("floor_" + levelName, "string", requireActivity().getPackageName()));

            //Room code:
            binding.tvRoom.setText(classroom.roomCode);
        } else{ //If no valid data was passed, try to present a special classroom (like a canteen)
            // The table's rows would be empty without a classroom, so it is hidden and the name
            // alone is shown.
            binding.tableData.setVisibility(View.GONE);
            binding.tvClassroomName.setText(classroomName);
            binding.tvClassroomName.setVisibility(View.VISIBLE);
        }

        //Try to set up the ImageView:
        try{
            // With a null classroom this dereference throws, and the catch below picks the map by
            // room name instead.
            if(classroom.building == ClassroomHelper.Building.SZENTKIRALYI){
                binding.ivMap.setImageResource(R.drawable.map_szentkiralyi);
            } else{
                // Other buildings use "campus_map_" plus the lowercased building name, e.g.
                // campus_map_c.
                String mapName = "campus_map_" + classroom.building.toString().toLowerCase();
                binding.ivMap.setImageResource(getResources().getIdentifier(mapName, "drawable", requireActivity().getPackageName()));
            }
        } catch(NullPointerException e){
            switch(classroomName){
                case "Sz_Tesi1":
                case "Sz_Tesi2":
                case "Sz_Tesi3":
                case "N\u00e9pt\u00e1nc":
                case "H1":{
                    binding.ivMap.setImageResource(R.drawable.map_szentkiralyi);
                    break;
                }

                // Rooms not listed above get no map.
                default:{ //If no class data and room data was matched, just remove the image view
                    binding.ivMap.setVisibility(View.GONE);
                    break;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
