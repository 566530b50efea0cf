/*
 * Extends the condition defaults to comparisons between a column of the first entity and a column
 * of a second one, whose field types come from getFieldTypes2. createWhere stores Left and Right
 * instead of a column and value, after the same join handling.
 */
package com.github.telnero.crud.structure;

import java.util.List;

import org.springframework.util.Assert;

public interface CommonFunction2<C> extends CommonFunction<C> {

    List<Pair<String, Class>> getFieldTypes2();

    default void checkType(Left left, Right right) {
        Assert.isTrue(left != null && right != null, "left or right can not be null");

        // Only the field names are compared, not the entity classes in Left and Right; the check
        // passes when both names are found and their declared types are equal, such as two Long id
        // fields.
        boolean flag = false;
        for (Pair<String, Class> leftNameType : this.getFieldTypeList()) {
            if (left.getSecond().equals(leftNameType.getFirst())) {
                for (Pair<String, Class> rightNameType : this.getFieldTypes2()) {
                    if (right.getSecond().equals(rightNameType.getFirst())) {
                        if (leftNameType.getSecond().equals(rightNameType.getSecond())){
                            flag = true;
                            break;
                        }
                    }
                }
            }
        }

        Assert.isTrue(flag, "condition with field type does not match: ".concat(left.toString()).concat(", ").concat(right.toString()));
    }

    default C createWhere(boolean checkType, String join, Left left, String symbol, Right right, Boolean isPre) {
        return createWhere(checkType, join, left, symbol, right, null, isPre);
    }

    /**
     * @param checkType 是否检查类型
     * @param join      连接符
     * @param left      字段
     * @param symbol    符号
     * @param right     条件值
     * @param end       后缀
     * @param isPre     如果value不为null，是否预编译
     * @return 条件
     */
    default C createWhere(boolean checkType, String join, Left left, String symbol, Right right, String end, Boolean isPre) {
        // Type checking is optional, so callers can compare columns of differing types.
        if (checkType) {
            checkType(left, right);
        }
        if (!this.isJoin()) {
            join = "";
        }
        this.getWhereList().add(Where.builder().join(join).left(left).symbol(symbol).right(right).end(end).isPre(isPre).build());
        return this.getCondition();
    }

}
