/*
 * Shows the workout cards in a vertical list and opens a screen for each tapped card or menu item;
 * the card adapter reports taps back through onRecItemClick. It also builds the shared speech
 * engine in onCreate and shuts it down in onDestroy, setting the voice language only after the
 * engine reports that it is ready.
 */
package com.ralsavan.womenfitness;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.adapter.AdapterHome;
import com.ralsavan.womenfitness.model.ModelMultiListData;
import com.ralsavan.womenfitness.model.ModelVoiceLanguage;

import java.util.Locale;

/**
 * The launcher: one card per workout from Utils.getAllHomeList, and a menu to the screens that no
 * card opens. It owns the TextToSpeech engine that the players speak through.
 */
public class ActivityHome extends AppCompatActivity implements AdapterHome.clickInterfaces {

    /**
     * Static, so other screens reach the same engine through this class; it is null until onCreate
     * runs and is not cleared after shutdown.
     */
    public static TextToSpeech tts;
    RecyclerView recHome;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recHome = findViewById(R.id.recHome);

        AdapterHome adapterHome = new AdapterHome(Utils.getAllHomeList(this), this);
        recHome.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recHome.setAdapter(adapterHome);
        adapterHome.setListeners(this);

        // The voice language is the one chosen in preferences, "en_IN" style, read as a tag.
        final ModelVoiceLanguage voiceLanguage = VoiceLanguageData.getVoiceLangByPos(PrefrenceData.getSelectedVoicelang(this));
        // Built on the application context; onInit can run later than construction, so the
        // language is applied there rather than on the next line.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // forLanguageTag expects hyphens, so "en_IN" is turned into "en-IN"; if init
                    // did not succeed, no language is set at all.
                    tts.setLanguage(Locale.forLanguageTag(voiceLanguage.languageCode.replace("_", "-")));
                }
            }
        });
    }

    @Override
    public void onRecItemClick(int position, ModelMultiListData item) {
        Intent intent;
        // Cards 0 and 1 have screens of their own; every other card opens the multi-workout list,
        // which learns its card from Utils.SEND_POS, so a tap on card 3 sends 3.
        if (position == 0) {
            intent = new Intent(getApplicationContext(), ActivityDailyWorkouts.class);
        } else if (position == 1) {
            intent = new Intent(getApplicationContext(), Activity_main_day.class);
        } else {
            intent = new Intent(getApplicationContext(), ActivityMultiWorkoutList.class);
            intent.putExtra(Utils.SEND_POS, position);
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuDailyWorkout) {
            Utils.sendIntentDatas(this, ActivityWorkoutList.class);
        } else if (item.getItemId() == R.id.menuCalendar) {
            Utils.sendIntentDatas(this, ActivityBMI.class);
        } else if (item.getItemId() == R.id.menuSetting) {
            Utils.sendIntentDatas(this, ActivitySetting.class);
        }
        // Handled items still fall through to the superclass result, so the tap is not reported as
        // consumed here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }
}
