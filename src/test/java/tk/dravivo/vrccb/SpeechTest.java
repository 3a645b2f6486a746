/*
 * Connects the chat screen first, then drives speech recognition through Robolectric's shadow
 * recognizer, feeding it result bundles and checking that each recognised text reaches the OSC
 * listener. One test uses the mic toggle in the foreground. The other pauses the activity so the
 * background speech service takes over, then resumes it to check that the service is stopped.
 */
package tk.dravivo.vrccb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import tk.dravivo.vrccb.Util.SpeechToTextService;

/** Speech through the chat screen's mic toggle and the background speech service. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private TestSupport osc;
    private ActivityController<HomeActivity> home;
    private View screen;

    @Before
    public void open() throws Exception {
        osc = new TestSupport();
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        screen = TestSupport.chatScreen(home.get());
        TestSupport.connect(screen);
    }

    @After
    public void close() throws Exception {
        osc.close();
    }

    private ImageView tapMic() {
        ImageView mic = screen.findViewById(R.id.micButton);
        // A tap is sent as raw touch events, down then up, with all times and coordinates set to
        // zero, so the mic's touch handling sees a complete press.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return mic;
    }

    /**
     * Shaped like a recognizer's results, with the given text as the only candidate.
     */
    private static Bundle results(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    @Test
    public void micToggleRecognisesInTheChosenLanguageAndSendsEachResult() throws Exception {
        ((Spinner) screen.findViewById(R.id.speechLangSpinner)).setSelection(1);
        // Idling delivers the spinner's selection before the mic starts, so the recognizer intent
        // carries the chosen language.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView mic = tapMic();
        assertEquals(R.drawable.ic_baseline_mic_listen, shadowOf(mic.getDrawable()).getCreatedFromResId());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("ja-JP", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // A result is both sent to the chatbox with true and written into the message box.
        recognizer.triggerOnResults(results("hello"));
        assertEquals("/chatbox/input [hello, true]", osc.next("/chatbox/input"));
        assertEquals("hello", ((EditText) screen.findViewById(R.id.msgTV)).getText().toString());

        tapMic();
        assertEquals(R.drawable.ic_mic_black_off, shadowOf(mic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backgroundServiceRunsWhilePausedAndItsResultsReachTheChatbox() throws Exception {
        tapMic();
        home.pause();
        Intent started = shadowOf(home.get().getApplication()).getNextStartedService();
        assertEquals(SpeechToTextService.class.getName(), started.getComponent().getClassName());

        // The service is built from the very intent that the pause started, and startCommand
        // begins its recognizer, which then becomes the latest shadow recognizer.
        Robolectric.buildService(SpeechToTextService.class, started).create().startCommand(0, 1);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results("from the service"));
        assertEquals("/chatbox/input [from the service, true]", osc.next("/chatbox/input"));
        // The service's last broadcast must name the app's own package, which limits its delivery
        // to this app.
        List<Intent> broadcasts = shadowOf(home.get().getApplication()).getBroadcastIntents();
        assertEquals(home.get().getPackageName(), broadcasts.get(broadcasts.size() - 1).getPackage());

        home.resume();
        Intent stopped = shadowOf(home.get().getApplication()).getNextStoppedService();
        assertEquals(SpeechToTextService.class.getName(), stopped.getComponent().getClassName());
    }
}
