/*
 * Collects the declared fields of a class and all its superclasses into one Field[], which call
 * returns as an Object. The walk starts at type and appends each superclass's fields after those
 * already gathered, so for B extends A the array holds B's fields, then A's. A null type fails the
 * assertion.
 */
package util;

import cn.hutool.core.lang.func.Func0;

import java.io.Serializable;
import java.lang.reflect.Field;

import cn.hutool.core.lang.Assert;

public final class FieldCollector implements Func0, Serializable {
    public final Class type;

    public FieldCollector(Class cls) {
        this.type = cls;
    }

    @Override
    public final Object call() {
        Class start = this.type;
        Assert.notNull(start);
        Object fields = null;
        for (Class cls = start; cls != null; cls = cls.getSuperclass()) {
            Field[] fieldArr = cls.getDeclaredFields();
            if (fields == null) {
                fields = fieldArr;
            } else {
                if (!ArrayUtils.isEmpty((Object[]) fields)) {
                    fieldArr = ArrayUtils.insertAll((Field[]) fields, ((Field[]) fields).length, fieldArr); // 拷贝数组
                }
                fields = fieldArr;
            }
        }
        return fields;
    }
}
