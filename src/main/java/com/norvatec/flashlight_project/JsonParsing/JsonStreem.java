/*
 * Reads a whole InputStream into one String by joining its lines. No line breaks are added back
 * after readLine strips them, so text with several lines comes out as a single line.
 */
package com.norvatec.flashlight_project.JsonParsing;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonStreem {

    public JsonStreem() {
    }


    public static String readStream(InputStream streem) {
        StringBuffer output = new StringBuffer();
        BufferedReader reader = null;
        String line="";
        try {
            // Bytes are decoded with the platform default charset, because no charset is given.
            reader = new BufferedReader(new InputStreamReader(streem));

            while((line=reader.readLine())!=null)
            {
                output.append(line);
            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (reader != null) {
                try {
                    reader.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Whatever was read before an error is still returned
        return output.toString();
     }
}
