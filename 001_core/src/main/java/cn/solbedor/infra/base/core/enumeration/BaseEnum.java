/*
 * Enums implementing this expose a display name and a stored value. fromValue scans the enum's
 * constants in declaration order and returns the first whose value equals the input, throwing
 * RuntimeException when none matches.
 */
package cn.solbedor.infra.base.core.enumeration;

import java.util.Objects;

public interface BaseEnum<T> {

    /**
     * 获取描述
     */
    String getName();

    /**
     * 获取存储值
     */
    T getValue();

    /**
     * 通过值获取枚举
     *
     * @param enumClass 枚举类
     * @param value     值
     */
    static <E extends Enum<?> & BaseEnum<T>, T> E fromValue(Class<E> enumClass, T value) {
        final E[] enums = enumClass.getEnumConstants();
        for (E e : enums) {
            if (Objects.equals(e.getValue(), value)) {
                return e;
            }
        }
        throw new RuntimeException("枚举值异常");
    }
}
