/*
 * Lazy initializer for the command list that also sets a shared flag to show the list was created.
 */
package app.http

import command.Command
import kotlin.jvm.internal.Ref

internal class CommandListInit(private val flag: Ref.BooleanRef): () -> MutableList<Command> {

    override fun invoke(): MutableList<Command> {
        flag.element = true
        return mutableListOf()
    }

}
