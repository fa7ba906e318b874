/*
 * Builds the list of voice-language choices, here one English entry with country code IND, and
 * returns an entry by its position.
 */
package com.ralsavan.womenfitness;

import com.ralsavan.womenfitness.model.ModelVoiceLanguage;

import java.util.ArrayList;
import java.util.List;

public class VoiceLanguageData {
    static List<ModelVoiceLanguage> getVoiceLanguageList() {
        List<ModelVoiceLanguage> modelVoiceLanguages = new ArrayList<>();
        ModelVoiceLanguage modelVoiceLanguage = new ModelVoiceLanguage();
        modelVoiceLanguage.languageName = "English";
        modelVoiceLanguage.countryCode = "IND";
         modelVoiceLanguage.languageCode = "en_IN";
        modelVoiceLanguages.add(modelVoiceLanguage);
        return modelVoiceLanguages;
    }

    /**
     * A new list is built on each call; only position 0 exists, and any other position throws
     * IndexOutOfBoundsException.
     */
    public static ModelVoiceLanguage getVoiceLangByPos(int pos) {
        return getVoiceLanguageList().get(pos);
    }
}
