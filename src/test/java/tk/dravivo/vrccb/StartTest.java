/*
 * Covers the app's entry points under Robolectric: the splash MainActivity that opens
 * HomeActivity, its handling of permission results, the bottom navigation, the info button with
 * the about page, and the missing-permission check that HomeActivity runs on creation. Activity
 * starts are read from the shadow's started-activity queue, so nothing is actually launched.
 */
package tk.dravivo.vrccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tk.dravivo.vrccb.Fragments.FirstFragment;
import tk.dravivo.vrccb.Fragments.HapticsFragment;

/** The splash, the home screen with its navigation and permission check, and the about page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWithTheChatScreen() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home layout must resolve under the tk.dravivo.vrccb package.
        assertEquals("tk.dravivo.vrccb:layout/activity_home", splash.getResources().getResourceName(R.layout.activity_home));
        Intent next = TestSupport.waitForStart(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash starts HomeActivity and then finishes itself, so it does not stay behind the
        // home screen.
        TestSupport.waitUntil(splash::isFinishing);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // A home opened from the splash's intent shows the chat fragment first.
        assertTrue(TestSupport.shownScreen(home) instanceof FirstFragment);
    }

    @Test
    public void splashPermissionResultOpensHomeOnGrantAndToastsOnDenial() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitForStart(splash);
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        // Request codes 1 and 5 both open home when the permission is granted. On denial, each
        // code shows its own toast text.
        for (int code : new int[] {1, 5}) {
            splash.onRequestPermissionsResult(code, permissions, granted);
            assertEquals(HomeActivity.class.getName(), TestSupport.waitForStart(splash).getComponent().getClassName());
        }

        splash.onRequestPermissionsResult(1, permissions, denied);
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        splash.onRequestPermissionsResult(5, permissions, denied);
        assertEquals("Permission denied 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomNavigationSwitchesBetweenChatAndHaptics() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        // Each selection needs the looper to idle, because the fragment transaction commits
        // asynchronously. shownScreen then finds the one visible fragment.
        navigation.setSelectedItemId(R.id.haptics_nav);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shownScreen(home) instanceof HapticsFragment);
        navigation.setSelectedItemId(R.id.chat_nav);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shownScreen(home) instanceof FirstFragment);
    }

    @Test
    public void infoOpensAboutAndBackClosesIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The info button sits on the chat fragment but is found through the activity's view tree.
        // It starts AboutMe, and AboutMe's back button finishes it.
        home.findViewById(R.id.infoBtn).performClick();
        Intent about = TestSupport.waitForStart(home);
        assertEquals(AboutMe.class.getName(), about.getComponent().getClassName());

        AboutMe page = Robolectric.buildActivity(AboutMe.class, about).setup().get();
        page.findViewById(R.id.backBtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void homeNamesTheMissingPermissionsAndItsOkOpensTheSettings() {
        Application application = RuntimeEnvironment.getApplication();
        // With all five permissions granted, creating home shows no dialog at all.
        shadowOf(application).grantPermissions(Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE,
                Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // Denying only the microphone must name it in the dialog and leave granted permissions
        // such as internet out.
        shadowOf(application).denyPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Microphone"));
        assertFalse(message, message.contains("Internet"));

        // Permission requests also show up as started activities, so the queue is drained first
        // and the next start can only come from the dialog's OK button.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the permission requests
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        // OK opens this app's details page in the system settings, addressed by a package URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:tk.dravivo.vrccb", settings.getDataString());
    }
}
