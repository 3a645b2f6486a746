package tk.dravivo.vrccb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.illposed.osc.transport.udp.OSCPortIn;

import standin.OscChatbox;

/**
 * Waits on the app's own threads and timers, reads what the screens show, and plays the game's
 * chatbox: the OSC stand-in on 127.0.0.1:9000, whose messages wait in chatbox.
 */
public final class TestSupport implements AutoCloseable {
    /**
     * Thread-safe, because the listener adds from its own thread while the tests poll from the
     * test thread.
     */
    public final BlockingQueue<String> chatbox = new LinkedBlockingQueue<>();
    private final OSCPortIn port;

    public TestSupport() throws IOException {
        port = OscChatbox.listen(new InetSocketAddress("127.0.0.1", 9000), chatbox::add);
    }

    @Override
    public void close() throws IOException {
        port.close();
    }

    /** The next message to the given OSC address, waited for while the main looper runs. */
    public String next(String address) throws InterruptedException {
        // A one-element array lets the lambda hand the found message back, since a lambda cannot
        // assign a local variable.
        String[] found = new String[1];
        waitUntil(() -> {
            String message;
            // Messages to other addresses are taken off the queue and dropped during the search,
            // so a later call for those addresses will not see them.
            while ((message = chatbox.poll()) != null) {
                if (message.startsWith(address + " ")) {
                    found[0] = message;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Asserts that no message to the given address arrives within half a second. */
    public void assertNoMore(String address) throws InterruptedException {
        // Each round idles the looper first so timer sends can happen, then waits up to 10 ms.
        // Messages to other addresses found in the meantime are dropped.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String message = chatbox.poll(10, TimeUnit.MILLISECONDS);
            if (message != null && message.startsWith(address + " ")) {
                fail("unexpected " + message);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most five seconds of real time. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give at least five seconds. idle runs only tasks that
        // are already due, so delayed tasks are not pulled forward here.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The next activity that the given one starts, waited for. */
    public static Intent waitForStart(Activity activity) throws InterruptedException {
        // peek leaves the intent queued while waiting, and get then takes it off so the next call
        // sees the following start.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The chat screen's view in the given home activity. */
    public static View chatScreen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag("chat").getView();
    }

    /** Connects the chat screen to 127.0.0.1 and waits for "Connected". */
    public static void connect(View chat) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.ipTV)).setText("127.0.0.1");
        Button connect = chat.findViewById(R.id.connectBtn);
        connect.performClick();
        waitUntil(() -> "Connected".contentEquals(connect.getText()));
    }

    /**
     * Returns the first fragment for which isVisible holds, which a hidden fragment fails, or null
     * when there is none.
     */
    public static Fragment shownScreen(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
