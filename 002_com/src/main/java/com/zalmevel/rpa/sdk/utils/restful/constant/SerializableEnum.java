/*
 * Lets an enum serialize itself as its ordinal text, and read a constant back from either that
 * ordinal text or its name.
 */
package com.zalmevel.rpa.sdk.utils.restful.constant;

public interface SerializableEnum<E> {

    default String serializenum() {
        return ((Enum) this).ordinal() + "";
    }

    default E deserializenum(String num) {
        if (num == null) return null;

        Class<? extends SerializableEnum> clazz = getClass();
        // Each constant is tried by ordinal text, then by name; if nothing matches, the result is
        // null.
        for (SerializableEnum enumConstant : clazz.getEnumConstants()) {
            Enum enumo = (Enum) enumConstant;
            if (num.equals(enumo.ordinal() + "")) return (E) enumConstant;
            if (num.equals(enumo.name())) return (E) enumConstant;
        }
        return null;
    }

}
