/*
 * A one-method callback that is handed a single recognised text string.
 */
package tk.dravivo.vrccb.template;

/**
 * Receives text recognised in the background, as MyBroadcastReceiver hands it on.
 */
public interface MyCallBack {
    void onDataReceived(String str);
}
