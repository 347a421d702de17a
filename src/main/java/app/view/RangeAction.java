/*
 * Base for an action over a start and end bound, which each subclass applies to an ActionTarget.
 */
package app.view;

import app.target.ActionTarget;

public abstract class RangeAction
{
    public final int start;
    public final int end;

    /**
     * Bounds are stored as given, with no ordering or range check.
     */
    public RangeAction(final int start, final int end)
    {
        this.start = start;
        this.end = end;
    }

    public abstract void apply(final ActionTarget target);
}
