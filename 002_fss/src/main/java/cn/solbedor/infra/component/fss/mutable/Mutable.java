/*
 * Declares a generic holder whose single value of type T is read through get and replaced through
 * set.
 */
package cn.solbedor.infra.component.fss.mutable;

/**
 * 可变对象的定义
 */
public interface Mutable<T> {

    T get();

    void set(T value);
}
