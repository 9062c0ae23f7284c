/*
 * Records tree-edit calls made through the Applier interface and later replays them onto another
 * Applier. Each call appends an opcode and its integer arguments to one list, and its node,
 * function or value arguments to a second list, both in call order. execute walks the opcode list,
 * pulls objects from the operand list in step, forwards each call, and clears both lists after a
 * complete pass.
 */
package unnamed

class RecordingApplier<N : Any>(var root: N) : Applier<N> {

    /**
     * A move(2, 5) appends 2, 2, 5 here. Object arguments go to operands in the same call order,
     * so replay has to read both lists in lockstep.
     */
    private val opcodes = IntList()
    private val operands = ObjectList()

    /**
     * This always yields root, whatever down or end calls have been recorded, since nothing is
     * navigated until replay.
     */
    override val current: N
        get() = root

    override fun move(from: Int, to: Int) {
        opcodes.add(OP_MOVE)
        opcodes.add(from)
        opcodes.add(to)
    }

    override fun moveRange(from: Int, to: Int, count: Int) {
        opcodes.add(OP_MOVE_RANGE)
        opcodes.add(from)
        opcodes.add(to)
        opcodes.add(count)
    }

    override fun clear() {
        opcodes.add(OP_CLEAR)
    }

    /**
     * Function is added before value, and execute reads them back in that order.
     */
    override fun apply(function: (N, Any?) -> Unit, value: Any?) {
        opcodes.add(OP_APPLY)
        operands.add(function)
        operands.add(value)
    }

    override fun updateAt(index: Int, value: N) {
        opcodes.add(OP_UPDATE_AT)
        opcodes.add(index)
        operands.add(value)
    }

    override fun insertAt(index: Int, value: N) {
        opcodes.add(OP_INSERT_AT)
        opcodes.add(index)
        operands.add(value)
    }

    override fun down(value: N) {
        opcodes.add(OP_DOWN)
        operands.add(value)
    }

    override fun end() {
        opcodes.add(OP_END)
    }

    override fun reset() {
        opcodes.add(OP_RESET)
    }

    fun up() {
        opcodes.add(OP_UP)
    }

    companion object {
        // RESET: Applier.reset
        const val OP_RESET = 0

        // DOWN: Applier.down
        const val OP_DOWN = 1

        // MOVE: Applier.move
        const val OP_MOVE = 2

        // MOVE_RANGE: Applier.moveRange
        const val OP_MOVE_RANGE = 3

        // CLEAR: Applier.clear
        const val OP_CLEAR = 4

        // INSERT_AT: Applier.insertAt
        const val OP_INSERT_AT = 5

        // UPDATE_AT: Applier.updateAt
        const val OP_UPDATE_AT = 6

        // APPLY: Applier.apply
        const val OP_APPLY = 7

        // END: Applier.end
        const val OP_END = 8

        // UP: up; skipped on replay
        const val OP_UP = 9
    }

    /**
     * finish runs in the finally block whether replay completes or throws. If it throws, the
     * recorded lists are not cleared.
     */
    fun execute(applier: Applier<N>, observer: ComposeObserver) {
        val opcodes = opcodes
        val operands = operands
        val size = opcodes.size
        // Collects the node that is current at each END, in order, so a failure can report the
        // path walked so far.
        val stack = ObjectList()
        var operandIndex = 0

        applier.start()

        try {
            // Read position in opcodes; a failure reports the last position read
            var op = 0
            while (op < size) {
                try {
                    // Each branch advances op past its own arguments, so the next pass lands on an
                    // opcode. For example, the opcodes 3, 0, 4, 2 replay as moveRange(0, 4, 2) and
                    // leave op at 4. An opcode with no branch, such as OP_UP, consumes nothing.
                    when (opcodes[op++]) {
                        OP_RESET -> {
                            applier.reset()
                        }

                        OP_DOWN -> {
                            @Suppress("UNCHECKED_CAST")
                            applier.down(operands[operandIndex++] as N)
                        }

                        OP_MOVE -> {
                            applier.move(opcodes[op++], opcodes[op++])
                        }

                        OP_MOVE_RANGE -> {
                            applier.moveRange(
                                opcodes[op++],
                                opcodes[op++],
                                opcodes[op++]
                            )
                        }

                        OP_CLEAR -> {
                            applier.clear()
                        }

                        OP_INSERT_AT -> {
                            @Suppress("UNCHECKED_CAST")
                            applier.insertAt(opcodes[op++], operands[operandIndex++] as N)
                        }

                        OP_UPDATE_AT -> {
                            @Suppress("UNCHECKED_CAST")
                            applier.updateAt(opcodes[op++], operands[operandIndex++] as N)
                        }

                        OP_APPLY -> {
                            @Suppress("UNCHECKED_CAST")
                            val function = operands[operandIndex++] as (N, Any?) -> Unit
                            val value = operands[operandIndex++]
                            applier.apply(function, value)
                        }

                        OP_END -> {
                            // The node is checked for LayerNode and handed to the observer before
                            // end is forwarded, while it is still current.
                            val current = applier.current
                            @Suppress("UNCHECKED_CAST")
                            (current as? LayerNode<N>)?.let { node ->
                                observer.onLayerNode(node)
                            }

                            stack.add(current)
                            applier.end()
                        }
                    }
                } catch (e: Exception) {
                    // op - 1 is the last index read. That is the opcode itself for an opcode with
                    // no arguments, otherwise its final integer argument.
                    throw ApplyException(operands, stack, opcodes, op - 1, e)
                }
            }
            // Every recorded operand should have been read. A leftover means the two lists fell
            // out of step.
            if (operandIndex != operands.size) {
                androidx.compose.runtime.a.b("Applier operation size mismatch")
            }
            // Clearing only after a full pass lets the same recorder collect the next batch.
            operands.clear()
            opcodes.clear()
        } finally {
            applier.finish()
        }
    }
}
