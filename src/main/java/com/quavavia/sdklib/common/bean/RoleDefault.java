/*
 * Immutable fallbacks that SDKBridge.setRoleDataOrDefault copies field by field into a
 * RoleInfoReq; a string counts as unset when null as well as when empty.
 */
package com.quavavia.sdklib.common.bean;

/** Role values used where the game set none (0 or empty). */
public class RoleDefault {
    public final int balance, roleVipLevel, roleLevel;
    public final String roleId, roleName, zoneId, zoneName;

    public RoleDefault(int balance, int roleVipLevel, int roleLevel, String roleId, String roleName, String zoneId, String zoneName) {
        this.balance = balance;
        this.roleVipLevel = roleVipLevel;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.roleName = roleName;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
    }
}
