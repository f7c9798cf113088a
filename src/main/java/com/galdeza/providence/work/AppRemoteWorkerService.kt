/*
 * Subclasses WorkManager's multiprocess RemoteWorkerService unchanged, giving the app its own
 * remote worker service class.
 */
package com.galdeza.providence.work

import androidx.work.multiprocess.RemoteWorkerService

class AppRemoteWorkerService : RemoteWorkerService()
