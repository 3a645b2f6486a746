/*
 * Permission helpers used from the app's screens. checkAvailablePermission only inspects four
 * permissions and, if any are missing, shows a dialog listing them whose button opens the app's
 * system settings page. askPermission runs five per-permission checks. Each check, when its
 * permission is missing on API 23 or later, either shows a rationale dialog whose OK button
 * requests it or requests it directly, and then returns false. Below API 23 every check reports
 * the permission as granted.
 */
package tk.dravivo.vrccb.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import tk.dravivo.vrccb.R;

public class Utility {
    /**
     * Request codes passed to requestPermissions; the activity's permission-result callback
     * receives the same code, so each permission keeps a distinct value from 100 to 104.
     */
    private static final int WAKE_LOCK_PERMISSION = 100;
    private static final int VIBRATION_PERMISSION = 101;
    private static final int INTERNET_PERMISSION = 102;
    private static final int RECORD_AUDIO_PERMISSION = 103;
    private static final int FOREGROUND_SERVICE_PERMISSION = 104;

    /**
     * Only reports: it never calls requestPermissions, and it checks wake lock, vibrate, internet
     * and record audio but not foreground service.
     */
    public static void checkAvailablePermission(Context context) {
        boolean wakeLockPermission;
        boolean vibrationPermission;
        boolean internetPermission;
        boolean audioPermission;


        // Below API 23 permissions are granted at install time, so all four are treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                wakeLockPermission = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED;
                vibrationPermission = PermissionChecker.checkSelfPermission(context, android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
                internetPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
                audioPermission = PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            } else {
                // With no context, every permission counts as missing.
                wakeLockPermission = false;
                vibrationPermission = false;
                internetPermission = false;
                audioPermission = false;
            }
        } else {
            wakeLockPermission = true;
            vibrationPermission = true;
            internetPermission = true;
            audioPermission = true;
        }

        if (wakeLockPermission && vibrationPermission && internetPermission && audioPermission) {
            Log.e("Permissions", "All permission granted");
        } else {
            // Builds a comma-separated list of missing names; for example, with vibration and
            // microphone missing it grows to "Vibration, Microphone, " and the trim below leaves
            // "Vibration, Microphone".
            String msg = "";
            if (!wakeLockPermission) {
                msg += "WakeLock, ";
            }

            if (!vibrationPermission) {
                msg += "Vibration, ";
            }

            if (!internetPermission) {
                msg += "Internet, ";
            }

            if (!audioPermission) {
                msg += "Microphone, ";
            }

            // Drop the trailing ", "
            if (!msg.equals("")) {
                msg = msg.substring(0, msg.length() - 2);
            }

            // The OK button opens this app's details page in system settings.
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context, and
            // NO_HISTORY with EXCLUDE_FROM_RECENTS keeps that settings screen out of the back
            // stack and the recents list.
            new MaterialAlertDialogBuilder(context, R.style.AppTheme)
                    .setTitle("Permissions")
                    .setMessage("The following permission(s) is/are missing:\n\n" + msg + "\n\nPlease allow those permission in the settings page.")
                    .setPositiveButton("OK", (dialog, which) -> context.startActivity(new Intent()
                            .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .setData(Uri.parse("package:" + context.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                            .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)))
                    .setCancelable(true)
                    .create()
                    .show();
        }
    }

    /**
     * Each check runs in its own statement, so every missing permission gets its dialog or request
     * even after an earlier one fails. The result is true only if all five were already granted.
     * False means requests were issued and their outcome arrives later through the activity's
     * callback.
     */
    public static boolean askPermission(Activity activity) {
        boolean wakeLockPermission = checkWakeLockPermission(activity);

        boolean vibrationPermission = checkVibrationPermission(activity);

        boolean internetPermission = checkInternetPermission(activity);

        boolean audioPermission = checkAudioPermission(activity);

        boolean foregroundPermission = checkForegroundPermission(activity);

        return wakeLockPermission & vibrationPermission & internetPermission & audioPermission & foregroundPermission;
    }

    /**
     * Returns false whenever WAKE_LOCK is missing, whether a dialog is shown or the request is
     * made directly. False therefore means the grant is still pending, not that it was refused.
     */
    public static boolean checkWakeLockPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                // The rationale check is true when the user has refused this permission before but
                // can still be asked, so an explanation is shown before asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WAKE_LOCK)) {
                    new MaterialAlertDialogBuilder(activity, R.style.AppTheme)
                            .setTitle("Permission")
                            .setMessage("WakeLock permission is required")
                            .setPositiveButton("OK", (dialog, which) -> {
                                // The request is made only when OK is tapped; since the dialog is
                                // cancelable, dismissing it issues no request, and the check has
                                // already returned false.
                                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WAKE_LOCK}, WAKE_LOCK_PERMISSION);
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                } else {
                    // With no rationale needed, the system prompt is requested at once under code
                    // 100.
                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WAKE_LOCK}, WAKE_LOCK_PERMISSION);
                }

                return false;
            }
        }
        return true;
    }

    /**
     * Same flow as the wake-lock check, for VIBRATE under request code 101.
     */
    public static boolean checkVibrationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.VIBRATE)) {
                    new MaterialAlertDialogBuilder(activity, R.style.AppTheme)
                            .setTitle("Permission")
                            .setMessage("Vibration permission is required")
                            .setPositiveButton("OK", (dialog, which) -> {
                                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.VIBRATE}, VIBRATION_PERMISSION);
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.VIBRATE}, VIBRATION_PERMISSION);
                }

                // Returned while the vibration request or dialog is still pending.
                return false;
            }
        }
        return true;
    }

    /**
     * Same flow for INTERNET under request code 102.
     */
    public static boolean checkInternetPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INTERNET)) {
                    new MaterialAlertDialogBuilder(activity, R.style.AppTheme)
                            .setTitle("Permission")
                            .setMessage("Internet permission is required")
                            .setPositiveButton("OK", (dialog, which) -> {
                                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.INTERNET}, INTERNET_PERMISSION);
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.INTERNET}, INTERNET_PERMISSION);
                }

                // Returned while the internet request or dialog is still pending.
                return false;
            }
        }
        return true;
    }
    
    /**
     * Same flow for RECORD_AUDIO under request code 103; speech recognition needs this permission
     * to capture sound.
     */
    public static boolean checkAudioPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                    new MaterialAlertDialogBuilder(activity, R.style.AppTheme)
                            .setTitle("Permission")
                            .setMessage("Record Audio permission is required")
                            .setPositiveButton("OK", (dialog, which) -> {
                                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION);
                }

                // Returned while the microphone request or dialog is still pending.
                return false;
            }
        }
        return true;
    }

    /**
     * Same flow for FOREGROUND_SERVICE under request code 104.
     */
    public static boolean checkForegroundPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.FOREGROUND_SERVICE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.FOREGROUND_SERVICE)) {
                    new MaterialAlertDialogBuilder(activity, R.style.AppTheme)
                            .setTitle("Permission")
                            .setMessage("Foreground Service permission is required")
                            .setPositiveButton("OK", (dialog, which) -> {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.FOREGROUND_SERVICE}, FOREGROUND_SERVICE_PERMISSION);
                            })
                            .setCancelable(true)
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.FOREGROUND_SERVICE}, FOREGROUND_SERVICE_PERMISSION);
                }

                // Returned while the foreground-service request or dialog is still pending.
                return false;
            }
        }
        return true;
    }

}
