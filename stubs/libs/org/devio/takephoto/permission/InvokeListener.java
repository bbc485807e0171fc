// Stand-in for the TakePhoto library's InvokeListener, written for this app.
package org.devio.takephoto.permission;

public interface InvokeListener {

    /**
     * Asked before a pick that needs permissions: GRANTED starts it, DENIED fails it, WAIT leaves
     * it to invokeParam.proceed().
     */
    TPermissionType invoke(InvokeParam invokeParam);
}
