package com.pelrorex.agl11.models;

/**
 * A player of one role.
 */
public class Players {
}
