/*
 * Fills both fields from PrefrenceData when it opens and, on save, writes both values back and
 * closes; invalid input leaves the screen open with a toast. sendFeedback is static so any screen
 * can call it with its own activity.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

/**
 * Sets the rest between exercises and the get-ready countdown, in seconds, where the players read
 * them. Also sends feedback by mail for the screens' feedback menu item.
 */
public class ActivitySetting extends AppCompatActivity {

    Toolbar toolbar;
    EditText edt_rest_time, edt_count_down;
    Button btn_save;

    /**
     * Opens a mail app with the app's name as the subject.
     */
    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a bare mailto: is handled by mail apps, and no recipient is filled
        // in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After setSupportActionBar, the activity title appears in the toolbar.
        setTitle(getResources().getString(R.string.settings));
        edt_rest_time = findViewById(R.id.edt_rest_time);
        edt_count_down = findViewById(R.id.edt_count_down);
        btn_save = findViewById(R.id.btn_save);

        // The fields start from the stored values, so saving without edits writes them back
        // unchanged.
        edt_rest_time.setText(String.valueOf(PrefrenceData.getRestTime(this)));
        edt_count_down.setText(String.valueOf(PrefrenceData.getCountDownTime(this)));

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rest = edt_rest_time.getText().toString();
                String countDown = edt_count_down.getText().toString();
                // Both must be whole seconds above zero; otherwise nothing is saved.
                if (TextUtils.isEmpty(rest) || TextUtils.isEmpty(countDown)
                        || Integer.parseInt(rest) <= 0 || Integer.parseInt(countDown) <= 0) {
                    // The || tests stop at the first true one, so an empty field is caught before
                    // parseInt sees it; rest "" with countdown "5" fails on the first test.
                    Toast.makeText(ActivitySetting.this, getResources().getString(R.string.valid_time), Toast.LENGTH_SHORT).show();
                } else {
                    PrefrenceData.setRestTime(getApplicationContext(), Integer.parseInt(rest));
                    PrefrenceData.setCountDownTime(getApplicationContext(), Integer.parseInt(countDown));
                    // finish runs only after both values are stored, returning to the screen that
                    // opened settings.
                    finish();
                }
            }
        });
    }
}
