/*
 * Implementers get one call per switch; the method called tells its direction and carries its
 * timestamp.
 */
package util;

/**
 * Told when the app comes to the foreground or goes to the background (time of the change).
 */
public interface ForegroundListener {

    void onForeground(long recvTime);

    void onBackground(long recvTime);
}
