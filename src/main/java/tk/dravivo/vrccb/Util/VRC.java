/*
 * Process-wide singleton that sends text as an OSC message to the "/chatbox/input" address through
 * an OSCPortOut supplied by setSender. sendMessage starts a new AsyncTask per message, so the UDP
 * send runs off the calling thread and the outcome is logged afterwards. setSender must be called
 * before sending; until then the send throws, and the exception text is only logged.
 */
package tk.dravivo.vrccb.Util;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.transport.udp.OSCPortOut;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class VRC {
    private String ipAddress = "";

    private static VRC instance;
    private SharedPreferences sharedPref;

    private InetAddress targetIP;

    private OSCPortOut sender = null;

    private VRC() {

    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static VRC getInstance() {
        if (instance == null) {
            instance = new VRC();
        }

        return instance;
    }

    public void setTargetIP(InetAddress ip) {
        ipAddress = String.valueOf(ip);
    }

    public void setSender(OSCPortOut sender) {
        this.sender = sender;
    }

    public void sendMessage(String msg) {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        new sendToVRC().execute(msg);
    }

    public class sendToVRC extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Only the first argument is sent; sendMessage always passes exactly one string.
            String msg = strings[0];

            // Chatbox input: text plus "send immediately" flag
            List<Object> oscData = new ArrayList<>();
            oscData.add(msg);
            oscData.add(true);

            // The argument list becomes the message's arguments in order: the text first, then the
            // boolean.
            OSCMessage message = new OSCMessage("/chatbox/input", oscData);

            try {
                sender.send(message);

            } catch (Exception e) {
                e.printStackTrace();
                // The exception text is returned so that onPostExecute can log it; a null return
                // means the send succeeded.
                return e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs after doInBackground with its return value, so null here means the message was
            // sent.
            if (result != null) {
                Log.d("error in VRCJava", result);
            } else {
                Log.d("error in VRCJava", "Sent");
            }
        }
    }
}
