/*
 * Delivers command batches to a Navigator on the main thread. postCommands always hops to the main
 * looper and, at run time, either applies the batch to the bound navigator or queues it. bind
 * stores the navigator, replays queued batches in posting order, then empties the queue; unbind
 * only clears the reference, so later batches queue again.
 */
package app.navigation;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 将命令派发到当前绑定的 Navigator，未绑定时暂存，绑定后依次执行.
 */
public final class CommandDispatcher
        implements NavigatorHolder
{
    /**
     * Each entry is one whole Command[] batch, not a single command.
     */
    private final List pendingCommands;
    private Navigator navigator;
    private final Handler handler;

    public CommandDispatcher()
    {
        this.pendingCommands = new ArrayList();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void bind(Navigator navigator)
    {
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        this.navigator = navigator;

        for (Command[]  command: (List<Command[]>) this.pendingCommands) {
            navigator.applyCommands(command);
        }

        this.pendingCommands.clear();
    }

    public void unbind()
    {
        this.navigator = null;
    }

    /**
     * 在主线程上提交命令，如果导航器未绑定则加入等待队列.
     */
    public final void postCommands(Command[] commands)
    {
        Intrinsics.checkNotNullParameter(commands, "commands");
        this.handler.post(new Runnable()
        {
            public final void run()
            {
                Navigator current = CommandDispatcher.this.navigator;
                Unit result;
                if (current != null)
                {
                    current.applyCommands(commands);
                    result = Unit.INSTANCE;
                } else
                {
                    result = null;
                }

                // A null result means no navigator was bound when this ran, so the batch waits for
                // the next bind.
                if (result == null)
                {
                    CommandDispatcher.this.pendingCommands.add(commands);
                }

            }
        });
    }
}
