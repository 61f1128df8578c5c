package com.solnelin.cppprogrammingcompiler;

public class GlobalVar {

    // Set by SettingsActivity whenever settings are saved, so other screens know to reload them.
    public static boolean settingsChanged = false;
}
