package com.pelrorex.agl11.models;

/**
 * A state of the app's state list (ApiURL.listState).
 */
public class State {
}
