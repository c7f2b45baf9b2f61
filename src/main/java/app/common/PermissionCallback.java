/*
 * Lets the access check report whether access was granted.
 */
package app.common;

/**
 * Receives the result of the access check.
 */
public interface PermissionCallback {

    void onResult(boolean granted);

}
