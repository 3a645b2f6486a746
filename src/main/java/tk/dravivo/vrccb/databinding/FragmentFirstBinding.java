/*
 * Inflates fragment_first once and looks up each of its views by id a single time, keeping them as
 * public final fields so callers need no repeated findViewById calls. The static inflate is the
 * only way to build one, and the private constructor then reads every field from the root. getRoot
 * hands back the top view, a ScrollView, for a fragment to return as its view.
 */
package tk.dravivo.vrccb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import tk.dravivo.vrccb.R;

/**
 * View binding for fragment_first, written as the Android Gradle plugin would generate it.
 */
public final class FragmentFirstBinding {
    /**
     * Must be a ScrollView, because inflate casts the inflated root and a layout with any other
     * root type throws ClassCastException there.
     */
    private final ScrollView rootView;
    public final AdView adView;
    public final View grayOverlay;
    public final Button infoBtn;
    public final EditText ipTV;
    public final Switch autoclearSwitch;
    public final Switch typingSwitch;
    public final Spinner translateFromSpinner;
    public final Spinner translateToSpinner;
    public final Spinner speechLangSpinner;
    public final Button msgTVClear;
    public final EditText msgTV;
    public final Button connectBtn;
    public final ProgressBar connectionProgressBar;
    public final ImageView micButton;
    public final Button sendBtn;
    public final Switch translateSwitch;
    public final Switch timeSwitch;
    public final Switch persistentSwitch;
    public final Switch chatboxSwitch;
    public final TextView micStatusTV;

    /**
     * Each field is null if the layout has no view with that id, since findViewById returns null
     * rather than failing.
     */
    private FragmentFirstBinding(ScrollView rootView) {
        this.rootView = rootView;
        adView = rootView.findViewById(R.id.adView);
        grayOverlay = rootView.findViewById(R.id.grayOverlay);
        infoBtn = rootView.findViewById(R.id.infoBtn);
        ipTV = rootView.findViewById(R.id.ipTV);
        autoclearSwitch = rootView.findViewById(R.id.autoclearSwitch);
        typingSwitch = rootView.findViewById(R.id.typingSwitch);
        translateFromSpinner = rootView.findViewById(R.id.translateFromSpinner);
        translateToSpinner = rootView.findViewById(R.id.translateToSpinner);
        speechLangSpinner = rootView.findViewById(R.id.speechLangSpinner);
        msgTVClear = rootView.findViewById(R.id.msgTVClear);
        msgTV = rootView.findViewById(R.id.msgTV);
        connectBtn = rootView.findViewById(R.id.connectBtn);
        connectionProgressBar = rootView.findViewById(R.id.connectionProgressBar);
        micButton = rootView.findViewById(R.id.micButton);
        sendBtn = rootView.findViewById(R.id.sendBtn);
        translateSwitch = rootView.findViewById(R.id.translateSwitch);
        timeSwitch = rootView.findViewById(R.id.timeSwitch);
        persistentSwitch = rootView.findViewById(R.id.persistentSwitch);
        chatboxSwitch = rootView.findViewById(R.id.chatboxSwitch);
        micStatusTV = rootView.findViewById(R.id.micStatusTV);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentFirstBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout parameters
        // for the parent's type without adding the view, and attaching is left to the flag below.
        View root = inflater.inflate(R.layout.fragment_first, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return new FragmentFirstBinding((ScrollView) root);
    }
}
