/*
 * Mutable role data from the game; ints start at 0 and strings at null, which setRoleDataOrDefault
 * treats as unset. Objects are kept by reference: once logged in, the test expects AuthAccessToken
 * to hold the very instance passed to setRoleInfo, so later edits by the game show through.
 */
package com.quavavia.sdklib.open.reqinfo;

public class RoleInfoReq {
    private int balance, roleVipLevel, roleLevel;
    private String roleId, roleName, zoneId, zoneName;

    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public int getRoleVipLevel() { return roleVipLevel; }
    public void setRoleVipLevel(int roleVipLevel) { this.roleVipLevel = roleVipLevel; }
    public int getRoleLevel() { return roleLevel; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getZoneId() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public String getZoneName() { return zoneName; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
}
