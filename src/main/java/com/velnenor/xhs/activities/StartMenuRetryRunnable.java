/*
 * Delayed task that starts StartMenu's startup chain at the client-config check.
 */
package com.velnenor.xhs.activities;

final class StartMenuRetryRunnable implements Runnable {

    final StartMenu menu;

    StartMenuRetryRunnable(StartMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        menu.checkClientConfig();
    }
}
