/*
 * Reads a bundled asset file into one string through the Context's AssetManager.
 */
package com.talranix.xindai.bean.chengshi;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so a file holding the lines a and b yields ab.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On failure, such as a missing asset, the exception is only printed and the text read
            // so far, possibly empty, is returned.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
