package com.pelrorex.agl11.models;

/**
 * A banner of the app's banner list (ApiURL.listBanners).
 */
public class Banners {
}
