// Stand-in for the TakePhoto library's InvokeParam, written for this app.
package org.devio.takephoto.permission;

/**
 * A pick that needs permissions before it can start.
 */
public class InvokeParam {

    private final String[] permissions;
    private final Runnable action;

    public InvokeParam(String[] permissions, Runnable action) {
        this.permissions = permissions;
        this.action = action;
    }

    public String[] getPermissions() {
        return permissions;
    }

    /**
     * Starts the pick; call it after a WAIT once the permissions are granted.
     */
    public void proceed() {
        action.run();
    }
}
