/*
 * Shows the about layout, and its back button finishes the activity so the screen that started it
 * shows again.
 */
package tk.dravivo.vrccb;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The about page, opened from the chat screen's info button.
 */
public class AboutMe extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
    }
}
