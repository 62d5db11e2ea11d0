/*
 * Global state shared across screens, plus a blocking GET helper that returns the server's JSON
 * reply.
 */
package com.dorvaza.utils;

import com.dorvaza.item.ItemAbout;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class Constant {

    public static String SERVER_URL = System.getProperty("server.url", "http://localhost:8080/");
    public static boolean isAppOpen, isLoginOn = true, isLogged;
    public static ItemAbout appDetails;

    public static JSONObject request(String query) throws Exception {
        // The \A delimiter makes next() return the whole body as one token; an empty body throws.
        return new JSONObject(new Scanner(new URL(SERVER_URL + "?" + query).openStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
