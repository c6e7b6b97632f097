/*
 * Three integer codes for the locating states: in progress, failed, succeeded.
 */
package bbc.com.punchclient.citypicker.model;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
