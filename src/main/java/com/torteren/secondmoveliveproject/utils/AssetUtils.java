/*
 * Loads a whole asset file as one UTF-8 string; a read failure becomes an unchecked exception.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Scanner;

/** Reads a file of the app's assets as text. */
public final class AssetUtils {
    private AssetUtils() {
    }

    public static String getJson(String fileName, Context context) {
        try (Scanner scanner = new Scanner(context.getAssets().open(fileName), "UTF-8")) {
            // \A matches only at the start of input, so the whole stream is one token; an empty
            // file has no token, and next throws.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
