package com.pelrorex.agl11.models;

import java.io.Serializable;

/**
 * One membership plan, as MembershipActivity receives it in the "membership" extra.
 */
public class MembershipModel implements Serializable {

    public String banner_url;
    public String c_name;
    public String c_desc;
    public String no_of_entry;
    public String no_of_entry_text;
    public String full_desc;
    public String entry_amt;
    public String default_content;
}
