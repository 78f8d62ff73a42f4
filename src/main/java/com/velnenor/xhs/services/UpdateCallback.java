package com.velnenor.xhs.services;

/**
 * A bound client of PeriodicalContentCheckerService that is to hear of a finished check.
 */
interface UpdateCallback {
}
