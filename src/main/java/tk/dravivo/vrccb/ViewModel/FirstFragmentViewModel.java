/*
 * An AndroidViewModel that holds only the application it is given and adds no state or methods of
 * its own.
 */
package tk.dravivo.vrccb.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * The chat screen's ViewModel, scoped to HomeActivity.
 */
public class FirstFragmentViewModel extends AndroidViewModel {
    public FirstFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
