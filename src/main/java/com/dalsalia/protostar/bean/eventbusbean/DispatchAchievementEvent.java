/*
 * Carries one boolean flag that the constructor sets; the setter lets the same instance be changed
 * after it is created.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class DispatchAchievementEvent {

    private boolean isUpdateRedCount;

    public DispatchAchievementEvent(boolean isUpdateRedCount) {
        this.isUpdateRedCount = isUpdateRedCount;
    }

    public boolean isUpdateRedCount() {
        return isUpdateRedCount;
    }

    public void setUpdateRedCount(boolean updateRedCount) {
        isUpdateRedCount = updateRedCount;
    }
}
