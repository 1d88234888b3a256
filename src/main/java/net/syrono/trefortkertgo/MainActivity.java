/*
 * Hosts the navigation graph's fragments under a toolbar and, when the device is online, starts a
 * schedule version check during creation, before the layout is inflated. It also keeps the
 * selected class and its schedule entries in memory, so fragments running in this activity can
 * read them back. Both stay null until setCurrentClassSchedule is called.
 */
package net.syrono.trefortkertgo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import net.syrono.trefortkertgo.databinding.ActivityMainBinding;
import net.syrono.trefortkertgo.helper.ClassScheduleHelper;
import net.syrono.trefortkertgo.task.GetScheduleVersionTask;

public class MainActivity extends AppCompatActivity {

    private AppBarConfiguration appBarConfiguration;
    private ActivityMainBinding binding;

    private ClassScheduleHelper.ScheduleEntry[] currentClassSchedule;
    private String currentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when offline, so no version check happens until a later creation with a
        // connection.
        if(isInternetConnected(this)) new GetScheduleVersionTask(this).execute();

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Builds the configuration from the graph, which makes its start destination top-level, so
        // no Up arrow is shown there.
        appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Falls back to the default Up handling when the navigation controller cannot move up.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * @return The schedule of the previously selected class
     */
    public ClassScheduleHelper.ScheduleEntry[] getCurrentClassSchedule() {
        return currentClassSchedule;
    }

    /**
     * @param currentClassSchedule The schedule corresponding to the currently selected class
     */
    public void setCurrentClassSchedule(String currentClass, ClassScheduleHelper.ScheduleEntry[] currentClassSchedule) {
        // Both are set in one call, so getCurrentClass always names the class whose entries
        // getCurrentClassSchedule returns.
        this.currentClassSchedule = currentClassSchedule;
        this.currentClass = currentClass;
    }

    /**
     * @return The name of the previously selected class
     */
    public String getCurrentClass() {
        return currentClass;
    }

    /**
     * Checks whether the device is connected to the internet or not.
     * @param context Callers applicationContext
     * @return The status of the internet connection
     */
    public static boolean isInternetConnected(Context context){
        boolean connected = false;
        // Returns false when the service or an active network is missing; a network that is still
        // connecting counts as connected.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager != null){
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if(netInfo != null && netInfo.isConnectedOrConnecting()){
                connected = true;
            }
        }
        return connected;
    }
}
