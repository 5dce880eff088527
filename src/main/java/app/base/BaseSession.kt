/*
 * Sealed main-thread coroutine dispatcher base; HandlerSession is one subclass.
 */
package app.base

import kotlinx.coroutines.MainCoroutineDispatcher

sealed class BaseSession : MainCoroutineDispatcher()
