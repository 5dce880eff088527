/*
 * AbstractRandom whose createRandom returns whatever Random the private RandomStorage instance
 * currently yields.
 */
package random

import java.util.Random

class StoredRandom : AbstractRandom() {
    private val implStorage = RandomStorage()

    override fun createRandom(): Random = implStorage.get()
}
