/*
 * Abstract integer source whose companion Default is itself a RandomSource, delegating nextInt to
 * an implementation fetched once from implementations.defaultRandom().
 */
package random

import java.io.Serializable
import platform.implementations

abstract class RandomSource {
    abstract fun nextInt(): Int

    companion object Default : RandomSource(), Serializable {
        private val implementation: RandomSource = implementations.defaultRandom()

        override fun nextInt(): Int = implementation.nextInt()
    }
}
