/*
 * Permission names, matched as text against the stored permissions set.
 */
package u2;

public enum PermissionType {
  ADD_LOCATION
}
