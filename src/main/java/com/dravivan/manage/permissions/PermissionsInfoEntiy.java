package com.dravivan.manage.permissions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission to ask for, with the string resources of its explanation (shown before asking) and
 * of its denial message (shown when it was refused). Parcelable, so a list of them travels to
 * PermissionsApplyActivity in the intent.
 */
public class PermissionsInfoEntiy implements Parcelable {

    private String permission;
    private int rationaleMessage;
    private int deniedMessage;

    public PermissionsInfoEntiy(String permission, int rationaleMessage, int deniedMessage) {
        this.permission = permission;
        this.rationaleMessage = rationaleMessage;
        this.deniedMessage = deniedMessage;
    }

    protected PermissionsInfoEntiy(Parcel in) {
        permission = in.readString();
        rationaleMessage = in.readInt();
        deniedMessage = in.readInt();
    }

    public String getPermission() {
        return permission;
    }

    public int getRationaleMessage() {
        return rationaleMessage;
    }

    public int getDeniedMessage() {
        return deniedMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permission);
        dest.writeInt(rationaleMessage);
        dest.writeInt(deniedMessage);
    }

    public static final Creator<PermissionsInfoEntiy> CREATOR = new Creator<PermissionsInfoEntiy>() {
        @Override
        public PermissionsInfoEntiy createFromParcel(Parcel in) {
            return new PermissionsInfoEntiy(in);
        }

        @Override
        public PermissionsInfoEntiy[] newArray(int size) {
            return new PermissionsInfoEntiy[size];
        }
    };
}
