/*
 * Supplies AbstractRandom with the calling thread's ThreadLocalRandom, so each thread draws from
 * its own generator.
 */
package evtavia

import random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

public class ThreadLocalRandomSource : AbstractRandom() {
    public override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
