package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's update sources (see AppUpdater).
 */
public enum UpdateFrom {
    GOOGLE_PLAY
}
