/*
 * Hosts the chat fragment and the haptics fragment in one container and switches between them by
 * hiding every fragment and then showing the one tagged "chat" or "haptics". The chat fragment is
 * added when the activity is first created. The haptics fragment is created only on its first
 * selection and is kept after that. Once the screens are set up, the permission helpers in Utility
 * run.
 */
package tk.dravivo.vrccb;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tk.dravivo.vrccb.Fragments.FirstFragment;
import tk.dravivo.vrccb.Fragments.HapticsFragment;
import tk.dravivo.vrccb.Util.Utility;

/**
 * Holds the chat screen and the haptics screen, which the bottom navigation switches between. A
 * screen is hidden rather than destroyed, so a connection or a running haptics client goes on
 * while the other one shows.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the fragments it held, so adding here again
        // would stack a second chat screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container_view, new FirstFragment(), "chat")
                    .commit();
        }

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnItemSelectedListener(item -> {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Hiding every fragment first leaves only the chosen one visible, whichever one was
            // shown before.
            for (Fragment shown : manager.getFragments()) {
                transaction.hide(shown);
            }
            String tag = item.getItemId() == R.id.haptics_nav ? "haptics" : "chat";
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                transaction.add(R.id.fragment_container_view, new HapticsFragment(), tag);
            } else {
                transaction.show(fragment);
            }
            transaction.commit();
            return true;
        });

        if (!Utility.askPermission(this)) {
            Utility.checkAvailablePermission(this);
        }
    }
}
