// Stand-in for androidx.work.multiprocess.RemoteWorkerService (androidx.work:work-multiprocess, not
// served): the service that runs workers on behalf of other processes. The app runs all its work in
// its own process, so this plain service binds nothing.
package androidx.work.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The library's service returns its worker binder; this one returns null, so nothing can bind.
 */
public class RemoteWorkerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
