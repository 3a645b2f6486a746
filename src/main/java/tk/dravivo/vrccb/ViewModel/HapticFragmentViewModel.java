/*
 * An AndroidViewModel that keeps the application passed to its constructor and defines nothing
 * further, so it carries no state of its own.
 */
package tk.dravivo.vrccb.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The haptics screen's ViewModel, scoped to HomeActivity.
 */
public class HapticFragmentViewModel extends AndroidViewModel {
    public HapticFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
