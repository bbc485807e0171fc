// Stand-in for the TakePhoto library's TPermissionType, written for this app.
package org.devio.takephoto.permission;

public enum TPermissionType {
    /** All permissions are held: the pick starts now. */
    GRANTED,
    /** Refused: the pick ends with takeFail. */
    DENIED,
    /** Being asked for: the listener calls InvokeParam.proceed() once granted. */
    WAIT
}
