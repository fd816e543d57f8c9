package com.pelrorex.agl11.models;

/**
 * A city of the app's city list (ApiURL.listCity).
 */
public class City {
}
