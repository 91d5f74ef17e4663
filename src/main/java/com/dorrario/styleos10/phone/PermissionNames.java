/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.dorrario.styleos10.phone;

public final class PermissionNames {

    public static final class C2dMessage {

        public static final String permissionName = "com.dorrario.styleos10.phone.permission.C2D_MESSAGE";
    }
}
