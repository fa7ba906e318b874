/*
 * Opens the bundled SQLite database named femaleworkout through SQLiteAssetHelper, which copies it
 * from the app's assets, at version 1.
 */
package com.ralsavan.womenfitness.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DataHelper extends SQLiteAssetHelper {

    private static String DB_NAME = "femaleworkout";
    private static int DB_VERSION = 1;

    DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
}
