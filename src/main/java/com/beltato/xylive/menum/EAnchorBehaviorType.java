/*
 * Maps the integer codes 1 and 0 to two anchor behavior constants and back; toString returns the
 * code as text, not the constant name.
 */
package com.beltato.xylive.menum;

public enum EAnchorBehaviorType {
    E_STEP_OUT(1),
    E_COME_BACK(0);

    private int mIntValue;

    public static EAnchorBehaviorType mapIntToValue(int intValue) {
        for (EAnchorBehaviorType type : EAnchorBehaviorType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // Any code not matched by the loop, such as 5 or -1, falls back to E_COME_BACK, so an
        // unknown code reads the same as a real 0.
        return E_COME_BACK;
    }

    EAnchorBehaviorType(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
