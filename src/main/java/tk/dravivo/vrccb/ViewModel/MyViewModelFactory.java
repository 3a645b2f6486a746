/*
 * Adds nothing to AndroidViewModelFactory, whose create builds AndroidViewModel subclasses through
 * their constructor that takes an Application, passing in the one given here.
 */
package tk.dravivo.vrccb.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the screens' ViewModels (FirstFragmentViewModel, HapticFragmentViewModel), each with the
 * application.
 */
public class MyViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
    public MyViewModelFactory(@NonNull Application application) {
        super(application);
    }
}
