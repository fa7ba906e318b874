/*
 * Stores and reads the app's workout and body settings in one private SharedPreferences file that
 * it shares with Utils. These settings are rest and countdown times, sound and mute flags, unit
 * choices, weight, height, BMI and the chosen voice language. Each getter opens the file and
 * returns the stored value or a fixed default. Each setter writes one key through an editor and
 * calls apply. The voice-language getter falls back to an index worked out from the device locale
 * and VoiceLanguageData's list, so stored indexes and that list's order must agree.
 */
package com.ralsavan.womenfitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavan.womenfitness.model.ModelVoiceLanguage;

import java.util.List;
import java.util.Locale;

public class PrefrenceData {


    /**
     * The same file and keys as Utils, so the result, BMI and settings screens and the players
     * all read and write one set of values. Changing this name or any key orphans values already
     * saved on devices, and readers then fall back to their defaults.
     */
    static String MY_PREF = Utils.MY_PREF;
    /**
     * These copy the Utils values once, when this class initializes. The Utils fields are static
     * but not final, so a later reassignment there is not seen here, and the two classes would
     * then use different keys.
     */
    private static String REST_TIME = Utils.REST_TIME;
    private static String COUNT_DOWN_TIME = Utils.COUNT_DOWN_TIME;
    private static String isSound = Utils.isSound;
    private static String isMute = Utils.isMute;
    /**
     * This is an int, widened to 50.0f when getWeight passes it as the float default.
     */
    private static int DEFAULT_KG = Utils.DEFAULT_KG;
    private static String ISKG = Utils.ISKG;
    private static String ISIN = Utils.ISIN;
    private static String KG = Utils.KG;
    private static String METER = Utils.METER;
    private static String BMI = Utils.BMI;
    private static float DEFAULT_METER = Utils.DEFAULT_METER;

    /**
     * These two keys exist only in this class, not in Utils, but they live in the same file.
     */
    private static String SELECTED_VOICE_LANG = "selected_lang_voice";
    private static String IS_DEFAULT_VLANG = "is_default_voice_language";


    /**
     * apply() updates the in-memory values at once, writes to disk in the background and returns
     * nothing, so a failed disk write is never reported to the caller. Every setter here works
     * this way.
     */
    static void setIsDefaultVlang(Context ctx, boolean isDefault){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(IS_DEFAULT_VLANG, isDefault);
        editor.apply();
    }

    /**
     * Stores a position in VoiceLanguageData's list, not a language code. An out-of-range value is
     * saved as given and fails only when it is later looked up by position.
     */
    static void setSelectedVoicelang(Context ctx, int type) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(SELECTED_VOICE_LANG, type);
        editor.apply();
    }

    public static int getSelectedVoicelang(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        // The fallback argument is evaluated eagerly, so getDefaultLang scans the language list on
        // every call, even when an index is already stored.
        return sharedPref.getInt(SELECTED_VOICE_LANG, getDefaultLang());
    }

    /**
     * Returns the position of the first entry whose languageCode equals Locale.getLanguage() for
     * the device locale. When no entry matches, or the list is empty, it returns 0.
     */
    static int getDefaultLang() {
        Locale loc = Locale.getDefault();

        int defaultLang = 0;
        List<ModelVoiceLanguage> modelVoiceLanguages = VoiceLanguageData.getVoiceLanguageList();
        for (int i = 0; i < modelVoiceLanguages.size(); i++) {
            if (modelVoiceLanguages.get(i).languageCode.equals(loc.getLanguage())) {
                return i;
            }
        }
        return defaultLang;
    }


    /**
     * Returns 30 until setRestTime stores a value. The key is read with getInt, so a value written
     * under it with another put method makes SharedPreferences throw ClassCastException.
     */
    static int getRestTime(Context ctx){
       SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getInt(REST_TIME, 30);
    }
    static int getCountDownTime(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getInt(COUNT_DOWN_TIME, 15);
    }

    static float getWeight(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
       return sharedPref.getFloat(KG, DEFAULT_KG);
    }

    /**
     * Returns 0.0f until setBmi has stored a value, and a stored 0.0f looks the same.
     */
    static float getBmi(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getFloat(BMI, 0.0f);
    }

    /**
     * Height is kept in meters. The 1.524 default is what Utils.meterToInchAndFeet shows as 5 ft 0
     * in.
     */
    public static float getHeight(Context ctx){
       SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getFloat(METER, DEFAULT_METER);
    }

    /**
     * The sound, kg, inch and mute flags each default to true when unset, so on a fresh install
     * getIsSOund and getIsMute both return true.
     */
    static boolean getIsSOund(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
         return sharedPref.getBoolean(isSound,true);
    }

    static boolean checkIsKg(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(ISKG,true);
    }

    static boolean checkIsInch(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(ISIN,true);
    }

    static boolean getIsMute(Context ctx){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(isMute,true);
    }

    static void setSoundOn(Context ctx,boolean isOn){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(isSound,isOn);
        edit.apply();
    }

    static void setIsKg(Context ctx,boolean isKg){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(ISKG,isKg);
        edit.apply();
    }

    static void setIsInch(Context ctx,boolean isInch){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(ISIN,isInch);
        edit.apply();
    }

    static void setIsMute(Context ctx,boolean ismute){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(isMute,ismute);
        edit.apply();
    }
    static void setCountDownTime(Context ctx,int time){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt(COUNT_DOWN_TIME,time);
        edit.apply();
    }

    /**
     * Expects meters, the unit getHeight returns; Utils.feetAndInchToMeter and cmToMeter produce
     * that unit from other inputs.
     */
    static void setHeight(Context ctx,float meter){
       SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putFloat(METER,meter);
        edit.apply();
    }
    static void setBmi(Context ctx,float bmi){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putFloat(BMI,bmi);
        edit.apply();
    }
    /**
     * Stored as kilograms, the unit of the 50 default; Utils.poundToKg converts a pound value to
     * that unit.
     */
    static void setWeight(Context ctx,float kg){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putFloat(KG,kg);
        edit.apply();
    }
    static void setRestTime(Context ctx,int restTime){
        SharedPreferences sharedPref = ctx.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
         SharedPreferences.Editor edit = sharedPref.edit();
        edit.putInt(REST_TIME,restTime);
        edit.apply();
    }
}
