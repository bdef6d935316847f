/*
 * Two-state status enum stored as a Byte: Jackson writes each constant as its value and reads it
 * back through convert.
 */
package cn.solbedor.infra.base.core.enumeration;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 常用状态
 *
 */
public enum CommonStatusEnum implements BaseEnum<Byte> {

    // 禁用
    DISABLED((byte) 0, "禁用"),
    // 启用
    ACTIVE((byte) 1, "启用");

    private final String name;
    private final Byte value;

    /**
     * Unlike BaseEnum.fromValue, this returns null instead of throwing, both for a null input and
     * for an unmatched byte such as 2.
     */
    @JsonCreator
    public static CommonStatusEnum convert(Byte value) {
        if (value == null) {
            return null;
        }
        for (CommonStatusEnum valueEnum : CommonStatusEnum.values()) {
            if (valueEnum.value.equals(value)) {
                return valueEnum;
            }
        }
        return null;
    }

    CommonStatusEnum(byte value, String name) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    @JsonValue
    public Byte getValue() {
        return value;
    }

}
