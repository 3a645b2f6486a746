/*
 * Shows a switch that runs a UDP client thread toward a stored IP address and a fixed port, and
 * turns the messages posted back to it into screen text and phone vibrations. onViewCreated reads
 * the address from the activity's preferences and enables the switch only when one is saved.
 * Switching on builds a fresh UdpClientThread with the nested handler, and switching off or
 * destroying the view interrupts it through clientEnd. The handler is made on the main thread, so
 * the view updates it triggers run on that thread.
 */
package tk.dravivo.vrccb.Fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import tk.dravivo.vrccb.R;
import tk.dravivo.vrccb.Util.UdpClientThread;
import tk.dravivo.vrccb.ViewModel.HapticFragmentViewModel;
import tk.dravivo.vrccb.ViewModel.MyViewModelFactory;
import tk.dravivo.vrccb.databinding.FragmentHapticsBinding;

public class HapticsFragment extends Fragment {

    private HapticFragmentViewModel mViewModel;
    private FragmentHapticsBinding binding;
    /**
     * onViewCreated overwrites this with the saved preference, or with an empty string when none
     * is saved.
     */
    String ipAddress = "172.16.22.99";
    Integer port = 6503;
    /**
     * Null whenever no client runs; each switch-on builds a new thread because a Java Thread can
     * be started only once.
     */
    UdpClientThread udpClientThread;
    UdpClientHandler udpClientHandler;
    public HapticsFragment() {
        // Required empty public constructor
    }

    public static HapticsFragment newInstance(String param1, String param2) {
        HapticsFragment fragment = new HapticsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = FragmentHapticsBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every fragment of that activity asking for this class gets
        // the same instance.
        mViewModel = new ViewModelProvider(requireActivity(),
                new MyViewModelFactory(requireActivity().getApplication())).get(HapticFragmentViewModel.class);
        ipAddress = getActivity().getPreferences(Context.MODE_PRIVATE).getString(getString(R.string.preference_ip_key),"");
        binding.portTV.setText(port.toString());
        // An empty address leaves the switch disabled, so no client can start until an address is
        // saved under the preference key.
        if (!"".equals(ipAddress)){
            binding.ipAddrTV.setText(ipAddress);
            binding.hapticSwitch.setEnabled(true);
        }
        else {
            binding.hapticSwitch.setEnabled(false);
            binding.prompt.setText("Please enter your IP address in the settings page before using.");
            binding.prompt.setTextColor(getResources().getColor(R.color.red2));
        }
        // The no-argument Handler constructor binds to the calling thread's Looper, here the main
        // thread, which lets handleMessage touch views.
        udpClientHandler = new UdpClientHandler(this);
        binding.hapticSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    udpClientThread = new UdpClientThread(ipAddress,port,udpClientHandler);
                    udpClientThread.start();
                }
                else{
                    // Turning the switch off ends the client thread and updates the status text.
                    clientEnd();
                }

            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running client would go on vibrating and writing to this view once it is gone.
        if (udpClientThread != null) {
            clientEnd();
        }
    }
    private void updateState(String state){
        binding.statusTV.setText(state);
    }
    /**
     * Each message goes on its own line, after any warning text already in the prompt.
     */
    private void updateRxMsg(String rxmsg){
        binding.prompt.append(rxmsg + "\n");
    }
    /**
     * Precondition: udpClientThread is non-null. Interrupt only asks the thread to stop, and
     * clearing the field lets the next switch-on build a new one.
     */
    private void clientEnd(){
        udpClientThread.interrupt();
        udpClientThread = null;
        binding.statusTV.setText("clientEnd()");
    }
    /**
     * Dispatches on msg.what: state strings go to the status view, received strings go to the
     * prompt, and end messages are accepted with no effect.
     */
    public static class UdpClientHandler extends Handler {
        public static final int UPDATE_STATE = 0;
        public static final int UPDATE_MSG = 1;
        public static final int UPDATE_END = 2;
        private HapticsFragment parent;

        public UdpClientHandler(HapticsFragment parent) {
            super();
            this.parent = parent;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_STATE:
                    parent.updateState((String)msg.obj);
                    break;
                case UPDATE_MSG:
                    parent.updateRxMsg((String)msg.obj);
                    // Messages of the form "vbt:<millis>" trigger a phone vibration
                    if (msg.obj.toString().toUpperCase().contains("vbt".toUpperCase())){
                        // Only the second colon-separated token is read. "vbt:250" gives 250 ms,
                        // "vbt" alone stops at the length check, "vbt:abc" stops at the parse, and
                        // "vbt:0" stops at the sign check.
                        String[] tokens = msg.obj.toString().split(":");
                        if (tokens.length < 2)
                            break;
                        int duration;
                        try {
                            duration = Integer.parseInt(tokens[1]);
                        } catch (NumberFormatException e) {
                            break;
                        }
                        if (duration <= 0)
                            break;
                        Vibrator v = (Vibrator)parent.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        // From Android O on, a one-shot effect is used with amplitude 5 on the 1
                        // to 255 scale; older versions take only a duration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            v.vibrate(VibrationEffect.createOneShot(duration,5));
                        else
                            v.vibrate(duration);
                    }
                    break;
                case UPDATE_END:
                    break;
                default:
                    super.handleMessage(msg);
            }

        }
    }

}
