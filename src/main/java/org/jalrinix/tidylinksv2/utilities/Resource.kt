package org.jalrinix.tidylinksv2.utilities

/**
 * The state of a load: its status, the data once it succeeded, the error once it failed.
 */
data class Resource<out T>(val status: Status, val data: T?, val error: Throwable?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(error: Throwable): Resource<T> = Resource(Status.ERROR, null, error)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
    }
}
