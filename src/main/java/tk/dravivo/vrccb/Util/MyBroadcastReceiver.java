/*
 * Receives the in-app broadcast that carries recognized speech, reads its "message" extra and
 * hands that text to the VRC singleton, which sends it off the calling thread.
 */
package tk.dravivo.vrccb.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import tk.dravivo.vrccb.template.MyCallBack;

public class MyBroadcastReceiver extends BroadcastReceiver implements MyCallBack {
    @Override
    public void onReceive(Context context, Intent intent) {
        String key = "message";
        String data = intent.getStringExtra(key);
        Log.d("MyBroadcastReceiver", data);
        // The same text is logged first and then forwarded unchanged.
        onDataReceived(data);
    }

    @Override
    public void onDataReceived(String str) {
        VRC.getInstance().sendMessage(str);
    }
}
