package com.github.javiersantos.appupdater.enums;

/**
 * Stand-in for AppUpdater's display modes (see AppUpdater).
 */
public enum Display {
    DIALOG
}
