/*
 * Plain field holder for a voice language: country code, language code, display name.
 */
package com.ralsavan.womenfitness.model;

public class ModelVoiceLanguage {
    public String countryCode;
    public String languageCode;
    public String languageName;
}
