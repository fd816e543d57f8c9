package com.pelrorex.agl11.fragment;

/**
 * Holds the callback a pager page implements to hear that a page was detached.
 */
public class PreviewNewragment {

    public interface FragmentCommunicator {
        void fragmentDetached(boolean isDetached, int position);
    }
}
