package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * One of the user's teams; a Bundle carries lists of them.
 */
public class MyTeam implements Serializable {
}
