/*
 * Holds the base URL as a public, mutable static string.
 */
package com.ixvino.rudeboy.network;

public class UrlLinks {
    public static String BASE_URL = "https://app-host.example/AppFiles/MusicianApps/";
}
