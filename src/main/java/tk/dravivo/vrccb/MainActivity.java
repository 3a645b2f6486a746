/*
 * Acts as a one-second start screen: onCreate shows activity_main, then a Timer opens HomeActivity
 * with a task-clearing flag and finishes this activity. The permission callback repeats that
 * delayed hand-off when the first result is granted, and otherwise shows a toast. Request code 1
 * and all other codes differ only in the toast text.
 */
package tk.dravivo.vrccb;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Timer runs its task on its own background thread after 1000 ms; the wrapping Thread
        // only does the scheduling.
        Timer timer = new Timer();
        new Thread(() ->
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // finish() drops this screen so Back does not return to it, and cancel()
                        // ends the timer's thread after its single run.
                        finish();
                        timer.cancel();
                    }
                }, 1000)
        ).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked, so when several permissions are
        // requested the others do not affect the outcome.
        switch (requestCode) {
            case 1 : {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(() ->
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000)
                    ).start();
                } else {
                    Toast.makeText(this,"Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Any other request code takes the same path, and the code is added to the denial
            // toast, so code 7 shows "Permission denied 7".
            default: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(() ->
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000)
                    ).start();
                } else {
                    Toast.makeText(this,"Permission denied " + requestCode, Toast.LENGTH_SHORT).show();
                }
                return;
            }


        }
    }
}
