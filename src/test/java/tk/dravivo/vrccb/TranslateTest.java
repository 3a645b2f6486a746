package tk.dravivo.vrccb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.TranslateService;

/** Translation through the chat screen, the translation stand-in and the OSC chatbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private TestSupport osc;
    private HttpServer service;
    private HomeActivity home;
    private View screen;

    @Before
    public void open() throws Exception {
        osc = new TestSupport();
        service = TranslateService.start(new InetSocketAddress("127.0.0.1", 0));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        useService("http://127.0.0.1:" + service.getAddress().getPort() + "/");
        screen = TestSupport.chatScreen(home);
        TestSupport.connect(screen);
        screen.findViewById(R.id.translateSwitch).performClick();
    }

    @After
    public void close() throws Exception {
        service.stop(0);
        osc.close();
    }

    private void useService(String url) {
        home.getPreferences(Context.MODE_PRIVATE).edit().putString(home.getString(R.string.preference_translate_url_key), url).commit();
    }

    private void send(String text) {
        ((EditText) screen.findViewById(R.id.msgTV)).setText(text);
        screen.findViewById(R.id.sendBtn).performClick();
    }

    @Test
    public void sendPostsTheSpinnersLanguagesAndSendsTheTranslation() throws Exception {
        ((Spinner) screen.findViewById(R.id.translateFromSpinner)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.translateToSpinner)).setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        send("hello");
        assertEquals("/chatbox/input [[en>de] hello, true]", osc.next("/chatbox/input"));
        assertEquals("[en>de] hello", ((EditText) screen.findViewById(R.id.msgTV)).getText().toString());
    }

    @Test
    public void anErrorReplyIsToastedAndNothingIsSent() throws Exception {
        send("");
        TestSupport.waitUntil(() -> "There is no text to translate".equals(ShadowToast.getTextOfLatestToast()));
        osc.assertNoMore("/chatbox/input");
    }

    @Test
    public void aServiceThatDoesNotAnswerIsToasted() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        useService("http://127.0.0.1:" + closedPort + "/");
        send("hello");
        TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Fail to get response = "));
        osc.assertNoMore("/chatbox/input");
    }
}
