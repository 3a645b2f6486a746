/*
 * Runs a screen that sends chat-box text over OSC. A checked IPv4 address is turned by
 * getConnection, off the main thread, into an OSCPortOut on port 9000 that is kept in sender.
 * Typed text, speech results and two five-second repeat loops all go through sendMessage.
 * sendMessage either sends at once with sendToVRC as /chatbox/input, or first posts the text to a
 * translation endpoint with Volley and sends the reply. Edits to the text field and the start of
 * speech send /chatbox/typing through TypingIndicator. The switches only flip fields that these
 * paths read when they run, and onViewCreated must finish first because it creates the handlers,
 * recognizer, preferences and listeners that the rest uses.
 */
package tk.dravivo.vrccb.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.transport.udp.OSCPortOut;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import tk.dravivo.vrccb.AboutMe;
import tk.dravivo.vrccb.R;
import tk.dravivo.vrccb.Util.MyBroadcastReceiver;
import tk.dravivo.vrccb.Util.SpeechToTextService;
import tk.dravivo.vrccb.Util.VRC;
import tk.dravivo.vrccb.ViewModel.FirstFragmentViewModel;
import tk.dravivo.vrccb.ViewModel.MyViewModelFactory;
import tk.dravivo.vrccb.databinding.FragmentFirstBinding;

public class FirstFragment extends Fragment {
    /**
     * Set in onCreateView; every listener, task and recognizer callback reaches the widgets
     * through it.
     */
    private FragmentFirstBinding binding;
    /**
     * Null until a connection succeeds. The send button and both repeat switches check it, and
     * TypingIndicator skips sending without it. In sendToVRC a null sender ends in the caught
     * exception, whose text is shown as a toast.
     */
    public OSCPortOut sender = null;
    private SharedPreferences sharedPref;
    public boolean autoClear = false;
    public boolean timeOn = false;
    public boolean persistOn = false;
    private String ipAddress = "";
    private boolean showTyping = false;
    private Handler handler;
    private Handler persistentHandler;
    private VRC app = VRC.getInstance();
    public ProgressBar loadingbar;
    public Button connectBtb;
    public MediaPlayer ring;
    /**
     * Set from SystemClock.elapsedRealtime() on each valid connect click; startTimeTask reports
     * the time since then, so a reconnect restarts the count.
     */
    private long startTime = 0;
    /**
     * When true, the second OSC argument of /chatbox/input is false instead of true.
     */
    private boolean videoChatbox = false;

    /**
     * Mirrors the mic toggle; recognizer callbacks restart listening only while it is true.
     */
    private boolean listening = false;
    private boolean translateText = false;

    //Spinner Variables
    private String fromLang = "auto";
    /**
     * Starts as the device locale. Only the speech-language spinner writes it into the recognizer
     * intent, right after assigning it, so only that spinner changes the recognition language.
     */
    private String fromLangSpeech = Locale.getDefault().toString();
    /**
     * Sent as target_lang, with fromLang as source_lang. Both are read when sendMessage runs, so a
     * spinner change affects the next message, not one already waiting for translation.
     */
    private String toLang = "en";
    public InetAddress targetIP;
    public static final Integer RecordAudioRequestCode = 1;
    private SpeechRecognizer speechRecognizer;
    /**
     * One intent is reused for every startListening call. Its extras are filled in onViewCreated
     * and rewritten by the speech-language spinner, and putExtra replaces any earlier value under
     * the same key.
     */
    private final Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    public Intent serviceIntent;
    private AsyncTask<Void, Void, String> timeTask;
    private AdView mAdView;
    private FirstFragmentViewModel mViewModel;
    private MyBroadcastReceiver receiver;



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FirstFragment.
     */

    private static final String ARG_PARAM1 = "param1";
    private String mParam1;
    /**
     * Stores param1 in the arguments bundle under ARG_PARAM1, where onCreate reads it back into
     * mParam1.
     */
    public static FirstFragment newInstance(String param1, String param2) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = FragmentFirstBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // RECORD_AUDIO is requested before the recognizer is created below; the request is
        // asynchronous, so setup goes on without waiting for the answer.
        checkPermission();
        //keep screen on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The completion callback does nothing; the banner request below is made without waiting
        // for initialization to finish.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = binding.adView;
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //gray out items
        binding.grayOverlay.setVisibility(View.VISIBLE);


        //state variable

        handler = new Handler();
        // Both handlers are created on the main thread, so their Runnables run there and may touch
        // views. Each carries one repeat loop, so clearing one with
        // removeCallbacksAndMessages(null) leaves the other running.
        persistentHandler = new Handler();

        binding.infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutMe.class);
                startActivity(intent);
            }
        });
            //initiate Preference Variables
            sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            // Only the IP and the auto-clear and typing flags are restored. The IP is written on
            // each valid connect click and the two flags in onPause, all in the activity's private
            // preferences.
            ipAddress = sharedPref.getString(getString(R.string.preference_ip_key), "");
            autoClear = sharedPref.getBoolean(getString(R.string.preference_autoclear_key), false);
            showTyping = sharedPref.getBoolean(getString(R.string.preference_typing_key), false);

            if (ipAddress != "") { binding.ipTV.setText(ipAddress); }
            if (autoClear) { binding.autoclearSwitch.setChecked(true); }
            if (showTyping) { binding.typingSwitch.setChecked(true); }




            //Speech service and broadcast receiver setup
            serviceIntent = new Intent(getActivity(), SpeechToTextService.class);
            // The receiver is unregistered in onDestroy. The ViewModel below is scoped to the
            // activity, so the same instance is returned to anything else asking that activity's
            // provider for this class.
            receiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter("com.example.MY_ACTION");
            getActivity().registerReceiver(receiver, filter);
            mViewModel = new ViewModelProvider(requireActivity(), new MyViewModelFactory(requireActivity().getApplication())).get(FirstFragmentViewModel.class);


            // languageArray holds codes in the same order as the display entries of
            // R.array.language, so spinner position i maps to languageArray[i]. For example,
            // position 0 gives languageArray[0] to fromLang in the first spinner or to toLang in
            // the second.
            String[] languageArray = getResources().getStringArray(R.array.languageValues);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                    R.array.language, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.translateFromSpinner.setAdapter(adapter);
            binding.translateFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    fromLang = languageArray[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<CharSequence> adapter1= ArrayAdapter.createFromResource(getActivity(),
                    R.array.language, android.R.layout.simple_spinner_item);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.translateToSpinner.setAdapter(adapter1);
            binding.translateToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Also assigns fromLangSpeech, but that field is read only right after the
                    // speech-language spinner overwrites it, so this does not change the
                    // recognition language.
                    toLang = languageArray[i];
                    //speech In Language Setting
                    fromLangSpeech = languageArray[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            //Setup Speech Listener Intent
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(view.getContext());

            // These are the defaults: the free-form model and the device locale. The two
            // string-keyed extras for minimum input length and possible-completion silence, in
            // milliseconds, are set to Integer.MAX_VALUE; how far they are honoured depends on the
            // recognizer.
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            speechRecognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", Integer.MAX_VALUE);
            speechRecognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", Integer.MAX_VALUE);
            //Listen for response
            speechRecognizer.setRecognitionListener(speechL);

        //Setup Special Speech to Language with respect to Google
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getActivity(),
                R.array.speechLangValue, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.speechLangSpinner.setAdapter(adapter2);
        binding.speechLangSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // speechLangCode runs parallel to speechLangValue, so position i gives the code
                // for display entry i. The code goes straight into EXTRA_LANGUAGE and applies from
                // the next startListening call, since a running session already has its intent.
                fromLangSpeech = getResources().getStringArray(R.array.speechLangCode)[i];

                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromLangSpeech);

                speechRecognizer.setRecognitionListener(speechL);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


            binding.msgTVClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                binding.msgTV.setText("");
                }
            });

        // Fires on every change, including setText from code (clear button, speech results,
        // translations, auto-clear), and starts a new TypingIndicator each time. It passes "1"
        // when showTyping is on and "0" otherwise, so with the switch off each edit reports not
        // typing.
        binding.msgTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (showTyping) {
                    new TypingIndicator().execute(new String[]{"1"});
                } else {
                    new TypingIndicator().execute(new String[]{"0"});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On a valid address the progress bar shows, getConnection runs, the address is saved and
        // startTime resets. The overlay is hidden later, by getConnection, and only on success. An
        // invalid address shakes the field and returns the button and overlay to the unconnected
        // look.
        binding.connectBtn.setOnClickListener(v -> {
            String ipStr = binding.ipTV.getText().toString();
            if(isValidIPAddress(ipStr)) {
                loadingbar.setVisibility(View.VISIBLE);
                new getConnection().execute(new String[]{binding.ipTV.getText().toString()});
                //Preference - Save IP
                sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(getString(R.string.preference_ip_key), ipStr);
                editor.apply();
                startTime =SystemClock.elapsedRealtime();
            } else {
                binding.ipTV.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                Toast.makeText(getActivity(), "Please enter a valid IP address", Toast.LENGTH_SHORT).show();
                connectBtb.setText("Connect");
                connectBtb.setBackgroundColor(getResources().getColor(R.color.gray4));
                binding.grayOverlay.setVisibility(View.VISIBLE);

            }

        });
        binding.micButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap delivers down and up events; only the up event toggles.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                //off
                if (listening) {
                    // Recognizer callbacks run later on the main thread, so they already see
                    // listening as false and do not start a new session.
                    speechRecognizer.stopListening();
                    speechRecognizer.cancel();
                    binding.micButton.setImageResource(R.drawable.ic_mic_black_off);
                    listening = false;
                    binding.micStatusTV.setText("");
                }
                //on
                else  {
                    binding.micButton.setImageResource(R.drawable.ic_baseline_mic_listen);
                    // Starts one session; speechL starts the next one after each result or error
                    // while listening stays true.
                    speechRecognizer.startListening(speechRecognizerIntent);
                    listening = true;
                }
                return false;
            }
        });

        binding.sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is replaced by a single space, so the text sent is never empty;
                // this setText also fires a typing update.
                if (binding.msgTV.getText().toString().length() < 1) {
                    binding.msgTV.setText(" ");
                }

                if (sender == null) {
                    Toast.makeText(getContext(), "Pls connect to server first", Toast.LENGTH_SHORT).show();
                    binding.ipTV.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                }
                else {
                    //Send message
                    sendMessage(binding.msgTV.getText().toString());
                }
            }
        });

        binding.translateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                translateText = isChecked;
            }
        });
        binding.timeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sender != null) {
                    // Turning the switch on sends at once and then every 5000 ms. Turning it off
                    // drops pending repeats and clears the field. timeOn flips after the branch,
                    // so it records the state just entered. Without a connection the switch is
                    // forced back off.
                    if (timeOn) {
                        handler.removeCallbacksAndMessages(null);
                        binding.msgTV.setText("");
                    } else {
                        startTimeTask();
                    }
                    timeOn = !timeOn;
                } else {
                    Toast.makeText(getContext(), "No Connection", Toast.LENGTH_LONG).show();
                    binding.timeSwitch.setChecked(false);
                    timeOn = false;

                }
            }
        });
        binding.persistentSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (sender != null) {
                    // Same pattern on persistentHandler. Each tick resends whatever the field
                    // holds at that moment, so edits take effect on the next send.
                    if (persistOn) {
                        persistentHandler.removeCallbacksAndMessages(null);
                        binding.msgTV.setText("");
                    } else {
                        startPersistentTask();
                    }
                    persistOn = !persistOn;
                } else {
                    Toast.makeText(getContext(), "No Connection", Toast.LENGTH_LONG).show();
                    binding.persistentSwitch.setChecked(false);
                    persistOn = false;
                }
            }
        });

        binding.autoclearSwitch.setOnClickListener(v -> {
            autoClear = !autoClear;
        });
        binding.typingSwitch.setOnClickListener(v -> {
            showTyping = !showTyping;
        });
        binding.chatboxSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the OSC flag and replaces the text with a fixed prefix for text to be
                // added after it; toggling again inserts the prefix again rather than removing it.
                videoChatbox = !videoChatbox;
                binding.msgTV.setText("");
                binding.msgTV.append(("https://t-ne.x0.to/?url="));
            }
        });
        // Assigned last, but listeners only run after onViewCreated returns, so the connect
        // handler and getConnection find these set.
        loadingbar = binding.connectionProgressBar;
        connectBtb = binding.connectBtn;
        ring = MediaPlayer.create(getActivity(), R.raw.sent);
        }


    @Override
    public void onPause() {
        super.onPause();
        // Saves the typing and auto-clear flags on every pause; the IP is saved on connect
        // instead.
        sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(getString(R.string.preference_typing_key), showTyping);
        editor.putBoolean(getString(R.string.preference_autoclear_key), autoClear) ;
        editor.apply();
        // With the mic toggle on, dictation goes on in the background until the screen resumes.
        if (listening) {
            getActivity().startService(serviceIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops the background dictation service on each resume; stopService on a service that is
        // not running just returns false.
        getActivity().stopService(serviceIntent);
    }

    /**
     * The recognizer, the broadcast receiver and the media player are released and both handlers
     * are cleared so that repeating sends stop once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        speechRecognizer.stopListening();
        speechRecognizer.cancel();
        speechRecognizer.destroy();
        handler.removeCallbacksAndMessages(null);
        persistentHandler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(receiver);
        if (ring != null) {
            ring.release();
        }
    }

    /**
     * Formats the time since startTime, sends it through sendMessage (so it is translated when
     * translation is on), then reposts itself after 5000 ms. Example: 3,725,000 ms gives hours 1,
     * minutes 62 − 60 = 2 and seconds 3725 − 120 − 3600 = 5, so "Online:1 h 2 min 5 sec". An
     * exception shows a toast and skips the repost, which ends the loop.
     */
    public void startTimeTask() {
        try {
            long millis = SystemClock.elapsedRealtime() - startTime;
            long hours = TimeUnit.MILLISECONDS.toHours(millis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(hours);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours);
            String time = String.format("%d h %d min %d sec", hours, minutes, seconds);
            sendMessage("Online:" + time);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTimeTask();
                }
            }, 5000);
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the field's current text, then reposts itself every 5000 ms until the switch or
     * onDestroy clears persistentHandler.
     */
    public void startPersistentTask() {
        sendMessage(binding.msgTV.getText().toString());
        persistentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPersistentTask();
            }
        }, 5000);
    }

    public static boolean isValidIPAddress(String ipStr) {
        Pattern ptn = Pattern.compile("(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])" + "\\."
                + "(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])" + "\\." + "(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])" + "\\."
                + "(\\d{1,2}|(0|1)\\d{2}|2[0-4]\\d|25[0-5])");
        // A null string returns false before matching.
        if (ipStr == null) return false;
        boolean isValidIP = false;
        Matcher ptnMatcher = ptn.matcher(ipStr);
        if (ptnMatcher.matches()) {
            isValidIP = true;
        }
        return isValidIP;
    }

    /**
     * The languages and endpoint URL are read at call time, and the URL falls back to a fixed
     * default when none is saved. With translation on, TranslateAPI does the send once the reply
     * arrives; otherwise sendToVRC sends the text unchanged.
     */
    public void sendMessage(String msg) {
        String translateFromLang = fromLang;
        String translateToLang = toLang;
        String translateAPI = sharedPref.getString(getString(R.string.preference_translate_url_key),
                "https://script.google.com/macros/s/YOUR_SCRIPT_DEPLOYMENT_ID/exec/");

        if(translateText) {
            TranslateAPI api = new TranslateAPI();
            api.execute(translateAPI, translateFromLang, translateToLang, msg);
        }
        else {
            new sendToVRC().execute(new String[]{msg, "1"});
        }
    }
    //Check Recording Permission
    private void checkPermission() {
        //request microphone permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches make the same request, using request code RecordAudioRequestCode.
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},RecordAudioRequestCode);
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, RecordAudioRequestCode);
        }
    }
    //OSC
    private class TypingIndicator extends AsyncTask<String, Void, String> {
        /**
         * In the background "1" becomes true and any other string false, sent as the only argument
         * of /chatbox/typing. A send error returns its text, which onPostExecute shows on the main
         * thread.
         */
        @Override
        protected String doInBackground(String... params) {
            // Before any connection there is nothing to tell.
            if (sender == null) {
                return null;
            }
            boolean typing = "1".equals(params[0]);
            List<Object> inputs = new ArrayList<Object>();
            inputs.add(typing);
            OSCMessage msg = new OSCMessage("/chatbox/typing", inputs);
            try {
                sender.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String error) {
            if(error != null) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Sends params[0] as /chatbox/input with a second boolean that is true unless videoChatbox is
     * on. doInBackground returns null on success or the exception text on failure.
     */
    private class sendToVRC extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String msgtext = params[0];

            List<Object> inputs = new ArrayList<Object>();
            inputs.add(msgtext);
            if(videoChatbox) {
                inputs.add(false);
            }
            else {
                inputs.add(true);
            }

            OSCMessage msg = new OSCMessage("/chatbox/input", inputs);

            try {
                sender.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            }

            return null;
        }
        @Override
        protected void onPostExecute(String error) {
            if(error != null) {
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            } else {
                // The field is cleared only after a successful send with auto-clear on; a failed
                // send keeps the text so it can be sent again.
                if (autoClear) {
                    binding.msgTV.setText("");
                }
            }
        }
    }



    /**
     * Resolves the address and opens the port in the background, returning the port or null.
     * onPostExecute then sets the overlay and button to the connected or unconnected look on the
     * main thread.
     */
    private class getConnection extends AsyncTask<String, Void, OSCPortOut> {
        @Override
        protected OSCPortOut doInBackground(String... ipAddress) {
            String targetAddress = ipAddress[0];
            try {
                // A dotted IPv4 literal is parsed without a DNS lookup; an UnknownHostException
                // makes the task return null.
                targetIP = InetAddress.getByName(targetAddress);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                loadingbar.setVisibility(View.INVISIBLE);
                return null;
            }

            try {
                // The OSC target port is fixed at 9000. The same port object is handed to the VRC
                // singleton so other components can send through it. A reconnect closes the old one.
                if (sender != null) {
                    sender.close();
                }
                sender = new OSCPortOut(targetIP, 9000);
                app.setSender(sender);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return sender;
        }
        @Override
        protected void onPostExecute(OSCPortOut result) {
            loadingbar.setVisibility(View.INVISIBLE);
            if (result == null) {
                connectBtb.setText("Connect");
                connectBtb.setBackgroundColor(getResources().getColor(R.color.gray4));
                binding.grayOverlay.setVisibility(View.VISIBLE);
                Toast.makeText(getContext(), "Something wrong during connection, try again", Toast.LENGTH_SHORT).show();
            } else {
                binding.grayOverlay.setVisibility(View.GONE);
                connectBtb.setText("Connected");
                connectBtb.setBackgroundColor(getResources().getColor(R.color.green5));
                // Already set in the background; this assigns the same object again.
                sender = result;
            }
        }
    }

    /**
     * The one listener for the single recognizer. Its callbacks run on the main thread, so they
     * update views directly, and sessions are chained by restarting after each result or error.
     */
    RecognitionListener speechL = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle bundle) {

        }

        @Override
        public void onBeginningOfSpeech() {
            binding.micStatusTV.setText("Listening...");
            // Speech start sends the typing state by the same rule as the text watcher.
            if (showTyping) {
                new TypingIndicator().execute(new String[]{"1"});
            } else {
                new TypingIndicator().execute(new String[]{"0"});
            }
        }

        @Override
        public void onRmsChanged(float v) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

        }

        @Override
        public void onEndOfSpeech() {
            binding.micStatusTV.setText("");
        }

        @Override
        public void onError(int i) {
            // Any error, including no match or a timeout, starts a new session while the toggle is
            // on; with it off the session just ends.
            if (listening) {
            speechRecognizer.startListening(speechRecognizerIntent);
            }
        }

        @Override
        public void onResults(Bundle bundle) {
            binding.micStatusTV.setText("");
            ArrayList<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            // Takes the first hypothesis, which recognizers rank most likely, and replaces the
            // field with it before sending. sendMessage reads the field, and this setText fires a
            // typing update first.
            binding.msgTV.setText(data.get(0));
            sendMessage(binding.msgTV.getText().toString());
            if (listening) {
                speechRecognizer.startListening(speechRecognizerIntent);
            } else {
                binding.micButton.setImageResource(R.drawable.ic_mic_black_off);
            }
        }

        @Override
        public void onPartialResults(Bundle bundle) {
            // Partial hypotheses are appended to the field rather than replacing it, and the mic
            // icon shows off.
            binding.micButton.setImageResource(R.drawable.ic_mic_black_off);
            ArrayList<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            binding.msgTV.append(data.get(0));
        }

        @Override
        public void onEvent(int i, Bundle bundle) {

        }
    };

    /**
     * Takes the URL, source language, target language and text in that order, as built by
     * sendMessage. doInBackground only enqueues a Volley POST. Volley runs the request on its own
     * threads and calls onResponse or onErrorResponse on the main thread, so the task ends before
     * the reply arrives.
     */
    public class TranslateAPI extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {

            String url = strings[0];
            String from_language = strings[1];
            String to_language = strings[2];
            String query = strings[3];

            // A new request queue is created for each translation.
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                // The reply must contain status, inMsg and translatedText. A
                                // missing key throws JSONException, which is shown, and nothing
                                // is sent. On status "error", translatedText holds the message to
                                // show.
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("status");
                                object.getString("inMsg");
                                String translatedText = object.getString("translatedText");

                                // On success the field is replaced, which fires a typing update,
                                // and the translation is sent instead of the original text.
                                if ("error".equals(status)) {
                                    Toast.makeText(getActivity(), translatedText, Toast.LENGTH_SHORT).show();

                                } else {
                                    binding.msgTV.setText(translatedText);

                                    new sendToVRC().execute(new String[]{translatedText, "1"});

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Fail to read response = " + e, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Network and HTTP failures only show a toast; nothing is sent.
                    Toast.makeText(getActivity(), "Fail to get response = " + error, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {

                    // The form body carries source_lang, target_lang and text.
                    Map<String, String> params = new HashMap<>();
                    params.put("source_lang", from_language);
                    params.put("target_lang", to_language);
                    params.put("text", query);

                    return params;
                }
            };
            queue.add(request);

            return null;
        }
    }

}
