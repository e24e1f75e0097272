/*
 * Gives each router its own CommandDispatcher and ResultStore. Subclasses call execute, which
 * forwards all the given commands as one batch to the dispatcher, and getDispatcher exposes that
 * dispatcher so a Navigator can be bound to it.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基础路由器，提供命令调度功能.
 */
public abstract class BaseRouter
{
    private final CommandDispatcher dispatcher;
    private final ResultStore resultStore;

    public BaseRouter()
    {
        this.dispatcher = new CommandDispatcher();
        this.resultStore = new ResultStore();
    }

    /**
     * 将命令交给调度器派发.
     */
    protected final void execute(Command... commands)
    {
        Intrinsics.checkNotNullParameter(commands, "commands");
        dispatcher.postCommands(commands);
    }

    public final CommandDispatcher getDispatcher()
    {
        return this.dispatcher;
    }
}
