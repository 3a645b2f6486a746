/*
 * Runs continuous speech recognition in a started service. onStartCommand builds the recognizer
 * intent and calls reset, which creates a SpeechRecognizer wired to the shared listener and starts
 * listening. Each final result's top match is broadcast within this app's package under action
 * "com.example.MY_ACTION" with extra "message", and listening then restarts on the same
 * recognizer. On an error the recognizer is torn down and reset builds a new one. recognizerIntent
 * must be set before reset runs, because reset and onResults both reuse it.
 */
package tk.dravivo.vrccb.Util;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public class SpeechToTextService extends Service {
    private Intent recognizerIntent;
    private SpeechRecognizer speechRecognizer;

    /**
     * One listener instance is shared by every recognizer that reset creates; only onError and
     * onResults do any work.
     */
    RecognitionListener speechL = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle bundle) {

        }

        @Override
        public void onBeginningOfSpeech() {

        }

        @Override
        public void onRmsChanged(float v) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onError(int i) {
            // Tear down the failed recognizer and start a fresh one
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            // Replaces the destroyed recognizer with a new one using the same recognizerIntent, so
            // a recognition error restarts the loop instead of ending it.
            reset();
        }

        @Override
        public void onResults(Bundle bundle) {
            // Only the first entry of the match list is used, which the platform orders from most
            // to least confident.
            ArrayList<String> matches = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            Log.d("SpeechToTexxtService", matches.get(0));

            Intent intent = new Intent("com.example.MY_ACTION");
            intent.putExtra("message", matches.get(0));
            // Restricting the broadcast to this package means only this app's own receivers get
            // the recognized text.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

            // Listening restarts on the same recognizer right after a result, so recognition keeps
            // going without a new start command.
            speechRecognizer.startListening(recognizerIntent);
        }

        @Override
        public void onPartialResults(Bundle bundle) {

        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Both speech-length hints are set to Integer.MAX_VALUE, asking the recognizer to keep an
        // utterance open as long as it will rather than end it at a short pause.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, Integer.MAX_VALUE);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, Integer.MAX_VALUE);

        // A repeated start command would otherwise leave the previous recognizer alive alongside
        // the new one that reset creates.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        reset();

        // START_STICKY asks the system to recreate the service if it is killed, which calls
        // onStartCommand again and restarts listening.
        return Service.START_STICKY;
    }

    /**
     * Overwrites speechRecognizer without destroying the old one, so callers destroy it first, as
     * onError and onStartCommand do.
     */
    public void reset() {
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(SpeechToTextService.this);
        speechRecognizer.setRecognitionListener(speechL);
        speechRecognizer.startListening(recognizerIntent);

        Log.d("SpeechToTexxtService", "Running");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        speechRecognizer.stopListening();
        speechRecognizer.cancel();
        speechRecognizer.destroy();

        stopSelf();
    }
}
