// Stand-in for outside code that no reachable registry serves under this name (see README.md).
package android.support.v7.app;

/**
 * Stand-in for the support library's action-bar activity; it adds nothing to d.
 */
public class b extends d {
}
