package tk.dravivo.vrccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

/** The haptics screen as HomeActivity hosts it, with a socket on 127.0.0.1:6503 as the PC. */
@RunWith(RobolectricTestRunner.class)
public class HapticsTest {

    private static View openHaptics(String savedIp) {
        return openHaptics(Robolectric.buildActivity(HomeActivity.class).setup().get(), savedIp);
    }

    /**
     * The address is committed synchronously before the haptics item is selected, so the fragment,
     * which is created on that first selection, already finds it saved.
     */
    private static View openHaptics(HomeActivity home, String savedIp) {
        if (savedIp != null) {
            home.getPreferences(Context.MODE_PRIVATE).edit().putString(home.getString(R.string.preference_ip_key), savedIp).commit();
        }
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.haptics_nav);
        // The navigation listener's fragment transaction commits asynchronously, so the looper
        // must idle before the fragment's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("haptics").getView();
    }

    @Test
    public void withoutSavedIpTheSwitchIsDisabled() {
        View screen = openHaptics(null);
        assertFalse(screen.findViewById(R.id.hapticSwitch).isEnabled());
        TextView prompt = screen.findViewById(R.id.prompt);
        assertTrue(prompt.getText().toString().contains("IP address"));
        assertEquals(ContextCompat.getColor(screen.getContext(), R.color.red2), prompt.getCurrentTextColor());
    }

    @Test
    public void vbtVibratesThePhoneUntilSwitchedOff() throws Exception {
        // The socket is bound before the switch turns on so the client's first datagram has a
        // receiver. The five-second timeout makes a missing hello fail the test instead of hanging
        // it.
        try (DatagramSocket pc = new DatagramSocket(6503, InetAddress.getByName("127.0.0.1"))) {
            pc.setSoTimeout(5000);
            View screen = openHaptics("127.0.0.1");
            assertEquals("127.0.0.1", ((TextView) screen.findViewById(R.id.ipAddrTV)).getText().toString());
            assertEquals("6503", ((TextView) screen.findViewById(R.id.portTV)).getText().toString());
            Switch hapticSwitch = screen.findViewById(R.id.hapticSwitch);
            hapticSwitch.setChecked(true);
            DatagramPacket hello = new DatagramPacket(new byte[64], 64);
            pc.receive(hello);
            SocketAddress phone = hello.getSocketAddress();
            TextView prompt = screen.findViewById(R.id.prompt);
            Vibrator vibrator = screen.getContext().getSystemService(Vibrator.class);

            // A well-formed vbt line with a positive number of milliseconds vibrates the phone for
            // that long and is echoed on the prompt.
            send(pc, phone, "vbt:250");
            TestSupport.waitUntil(() -> prompt.getText().toString().contains("vbt:250"));
            assertEquals(250, shadowOf(vibrator).getMilliseconds());

            ShadowVibrator.reset();
            // A non-numeric value, a zero duration and a line without the vbt prefix must all
            // leave the vibrator still. The wait is for the last of them, which is sent after the
            // other two.
            for (String ignored : new String[] {"vbt:abc", "vbt:0", "hello"}) {
                send(pc, phone, ignored);
            }
            TestSupport.waitUntil(() -> prompt.getText().toString().contains("hello"));
            assertFalse(shadowOf(vibrator).isVibrating());

            // The sleeps give the client thread time to end and the late datagram time to arrive.
            // Afterwards the prompt must not end with that line and no vibration may start.
            hapticSwitch.setChecked(false);
            Thread.sleep(200);
            send(pc, phone, "vbt:250");
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prompt.getText().toString().endsWith("vbt:250\n"));
            assertFalse(shadowOf(vibrator).isVibrating());
        }
    }

    @Test
    public void leavingTheScreenEndsTheClient() throws Exception {
        try (DatagramSocket pc = new DatagramSocket(6503, InetAddress.getByName("127.0.0.1"))) {
            pc.setSoTimeout(5000);
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            View screen = openHaptics(home.get(), "127.0.0.1");
            ((Switch) screen.findViewById(R.id.hapticSwitch)).setChecked(true);
            DatagramPacket hello = new DatagramPacket(new byte[64], 64);
            pc.receive(hello);

            // Taking the activity all the way to destroyed must stop the client just as switching
            // it off does.
            home.pause().stop().destroy();
            Thread.sleep(200);
            send(pc, hello.getSocketAddress(), "vbt:250");
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shadowOf(screen.getContext().getSystemService(Vibrator.class)).isVibrating());
        }
    }

    /**
     * Each line travels as one datagram holding its UTF-8 bytes.
     */
    private static void send(DatagramSocket pc, SocketAddress phone, String line) throws Exception {
        byte[] data = line.getBytes(StandardCharsets.UTF_8);
        pc.send(new DatagramPacket(data, data.length, phone));
    }
}
