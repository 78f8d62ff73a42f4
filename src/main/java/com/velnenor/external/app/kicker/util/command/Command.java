package com.velnenor.external.app.kicker.util.command;

/**
 * A unit of work that is started once and can be cancelled before it finishes.
 */
public abstract class Command
{
    public abstract void execute();

    public abstract void cancel();
}
