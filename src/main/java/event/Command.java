/*
 * Base for commands that carry a start and end index and act on an ExecutionContext through apply.
 */
package event;

import execution.ExecutionContext;

public abstract class Command {
    public final int endIndex;
    public final int startIndex;

    public Command(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public abstract void apply(ExecutionContext execution);

}
