/*
 * Holds the selected classroom, its room name and a class title as three separate observable
 * values, so screens sharing this model see each change made through the setters. Setting one
 * value leaves the other two unchanged.
 */
package net.syrono.trefortkertgo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import net.syrono.trefortkertgo.helper.ClassroomHelper;

public class ClassroomViewModel extends ViewModel {
    private final MutableLiveData<ClassroomHelper.Classroom> classroom = new MutableLiveData<>();
    private final MutableLiveData<String> roomName = new MutableLiveData<>();
    private final MutableLiveData<String> classTitle = new MutableLiveData<>();

    /**
     * The getters expose read-only LiveData, so only the setters below can change the values.
     */
    public LiveData<ClassroomHelper.Classroom> getClassroom() { return classroom; }
    public LiveData<String> getRoomName() { return roomName; }
    public LiveData<String> getClassTitle() { return classTitle; }

    /**
     * LiveData's setValue must run on the main thread.
     */
    public void setClassroom(ClassroomHelper.Classroom classroom) { this.classroom.setValue(classroom); }
    public void setRoomName(String roomName) { this.roomName.setValue(roomName); }
    public void setClassTitle(String classTitle) { this.classTitle.setValue(classTitle); }
}
