/*
 * Binds fragment_haptics the same way. inflate builds the layout, the private constructor looks up
 * the port, address, status and prompt text views and the haptic switch once, and getRoot returns
 * the LinearLayout root.
 */
package tk.dravivo.vrccb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import tk.dravivo.vrccb.R;

/**
 * View binding for fragment_haptics, written as the Android Gradle plugin would generate it.
 */
public final class FragmentHapticsBinding {
    private final LinearLayout rootView;
    public final TextView portTV;
    public final TextView ipAddrTV;
    public final TextView statusTV;
    public final TextView prompt;
    public final Switch hapticSwitch;

    private FragmentHapticsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        portTV = rootView.findViewById(R.id.portTV);
        ipAddrTV = rootView.findViewById(R.id.ipAddrTV);
        statusTV = rootView.findViewById(R.id.statusTV);
        prompt = rootView.findViewById(R.id.prompt);
        hapticSwitch = rootView.findViewById(R.id.hapticSwitch);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHapticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent without being attached and is added only when
        // attachToParent is true. A root that is not a LinearLayout fails the cast below.
        View root = inflater.inflate(R.layout.fragment_haptics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentHapticsBinding((LinearLayout) root);
    }
}
