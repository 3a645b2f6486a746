package tk.dravivo.vrccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The chat screen as HomeActivity hosts it, talking to the OSC chatbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private TestSupport osc;
    private ActivityController<HomeActivity> home;
    private View screen;

    @Before
    public void open() throws Exception {
        osc = new TestSupport();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        screen = TestSupport.chatScreen(home.get());
    }

    @After
    public void close() throws Exception {
        // Frees port 9000, since the next test's listener could not bind a port that is still in
        // use.
        osc.close();
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private EditText box() {
        return view(R.id.msgTV);
    }

    private void connect() throws InterruptedException {
        TestSupport.connect(screen);
    }

    /**
     * The activity's own preferences file, which is where these tests expect the address and the
     * toggles to be saved.
     */
    private SharedPreferences preferences() {
        return home.get().getPreferences(Context.MODE_PRIVATE);
    }

    /**
     * The main looper is paused under Robolectric, so moving its clock forward five seconds runs
     * every delayed task due in that time, such as one resend of a repeating message.
     */
    private static void after5Seconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void connectSavesTheAddressAndAnInvalidOneIsRefused() throws Exception {
        // After a valid connect the gray overlay is hidden and the address is saved.
        connect();
        assertEquals(View.GONE, view(R.id.grayOverlay).getVisibility());
        assertEquals("127.0.0.1", preferences().getString(home.get().getString(R.string.preference_ip_key), ""));

        // 256 is past the 0 to 255 range of an IPv4 part, so the connect is refused with a toast
        // and the screen goes back to its unconnected state.
        this.<EditText>view(R.id.ipTV).setText("256.1.1.1");
        view(R.id.connectBtn).performClick();
        assertEquals("Please enter a valid IP address", ShadowToast.getTextOfLatestToast());
        assertEquals("Connect", this.<Button>view(R.id.connectBtn).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.grayOverlay).getVisibility());

        home = Robolectric.buildActivity(HomeActivity.class).setup();
        screen = TestSupport.chatScreen(home.get());
        assertEquals("127.0.0.1", this.<EditText>view(R.id.ipTV).getText().toString());
    }

    @Test
    public void sendPutsTheBoxOnTheChatbox() throws Exception {
        view(R.id.sendBtn).performClick();
        assertTrue(ShadowToast.showedToast("Pls connect to server first"));

        connect();
        box().setText("hello");
        view(R.id.sendBtn).performClick();
        assertEquals("/chatbox/input [hello, true]", osc.next("/chatbox/input"));
        box().setText("");
        view(R.id.sendBtn).performClick();
        // An empty box is sent as a single space, not as an empty string.
        assertEquals("/chatbox/input [ , true]", osc.next("/chatbox/input"));

        view(R.id.autoclearSwitch).performClick();
        box().setText("bye");
        view(R.id.sendBtn).performClick();
        assertEquals("/chatbox/input [bye, true]", osc.next("/chatbox/input"));
        // With auto-clear on, the box empties after sending, and the wait allows for the clearing
        // to happen later on the main looper.
        TestSupport.waitUntil(() -> box().getText().length() == 0);

        box().setText("draft");
        view(R.id.msgTVClear).performClick();
        assertEquals("", box().getText().toString());
    }

    @Test
    public void typingIndicatorFollowsItsSwitchAndBothTogglesAreSaved() throws Exception {
        connect();
        box().setText("a");
        // The first text change sends false because the typing switch is still off. After the
        // switch is turned on, the next change sends true.
        assertEquals("/chatbox/typing [false]", osc.next("/chatbox/typing"));
        view(R.id.typingSwitch).performClick();
        view(R.id.autoclearSwitch).performClick();
        box().setText("ab");
        assertEquals("/chatbox/typing [true]", osc.next("/chatbox/typing"));

        // Pausing is what writes both toggles, and a new activity then starts with both switches
        // checked.
        home.pause();
        assertTrue(preferences().getBoolean(home.get().getString(R.string.preference_typing_key), false));
        assertTrue(preferences().getBoolean(home.get().getString(R.string.preference_autoclear_key), false));
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        screen = TestSupport.chatScreen(home.get());
        assertTrue(this.<CompoundButton>view(R.id.typingSwitch).isChecked());
        assertTrue(this.<CompoundButton>view(R.id.autoclearSwitch).isChecked());
    }

    @Test
    public void uptimeIsSentEveryFiveSecondsUntilSwitchedOff() throws Exception {
        // Without a connection the switch refuses to turn on and goes back to unchecked.
        view(R.id.timeSwitch).performClick();
        assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(this.<CompoundButton>view(R.id.timeSwitch).isChecked());

        connect();
        view(R.id.timeSwitch).performClick();
        // The first uptime line goes out at once, counting from zero, and the next one arrives
        // after five seconds and reads 5 sec. Once the switch is off, nothing more arrives.
        assertEquals("/chatbox/input [Online:0 h 0 min 0 sec, true]", osc.next("/chatbox/input"));
        after5Seconds();
        assertEquals("/chatbox/input [Online:0 h 0 min 5 sec, true]", osc.next("/chatbox/input"));
        view(R.id.timeSwitch).performClick();
        after5Seconds();
        osc.assertNoMore("/chatbox/input");
    }

    @Test
    public void repeatResendsTheBoxUntilSwitchedOff() throws Exception {
        view(R.id.persistentSwitch).performClick();
        assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(this.<CompoundButton>view(R.id.persistentSwitch).isChecked());

        connect();
        box().setText("hi");
        view(R.id.persistentSwitch).performClick();
        // Turning repeat on sends the box at once and again every five seconds, and turning it off
        // also empties the box.
        assertEquals("/chatbox/input [hi, true]", osc.next("/chatbox/input"));
        after5Seconds();
        assertEquals("/chatbox/input [hi, true]", osc.next("/chatbox/input"));
        view(R.id.persistentSwitch).performClick();
        assertEquals("", box().getText().toString());
        after5Seconds();
        osc.assertNoMore("/chatbox/input");
    }

    @Test
    public void chatboxLinkModeSendsWithFalse() throws Exception {
        connect();
        // The chatbox switch fills the box with a fixed prefix, and sending in this mode passes
        // false where every other send passes true.
        view(R.id.chatboxSwitch).performClick();
        assertEquals("https://t-ne.x0.to/?url=", box().getText().toString());
        view(R.id.sendBtn).performClick();
        assertEquals("/chatbox/input [https://t-ne.x0.to/?url=, false]", osc.next("/chatbox/input"));
    }
}
