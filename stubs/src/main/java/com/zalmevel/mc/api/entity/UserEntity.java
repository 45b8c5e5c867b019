package com.zalmevel.mc.api.entity;

/**
 * Stand-in for the host platform's message user: a tenant and an employee id.
 */
public class UserEntity {

    /** The system as sender. */
    public static final UserEntity SYSTEM_USER = new UserEntity();

    private String tenantKey;
    private Long employeeId;

    public void setTenantKey(String tenantKey) {
        this.tenantKey = tenantKey;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }
}
