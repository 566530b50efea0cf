/*
 * A condition for join ON clauses over two entities: the first entity and its field types come
 * from AbstractCondition, the second are kept in entity2 and fieldTypes2. Besides the
 * single-column operators it implements the two-column ones, which compare a Left column with a
 * Right column through CommonFunction2. The Builder is how LeftJoin.on creates instances, and
 * group, and and or mirror those of Condition.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.condition.Diy2;
import com.github.telnero.crud.condition.EqualTo2;
import com.github.telnero.crud.condition.GreaterThan2;
import com.github.telnero.crud.condition.GreaterThanOrEqualTo2;
import com.github.telnero.crud.condition.LessThan2;
import com.github.telnero.crud.condition.LessThanOrEqualTo2;
import com.github.telnero.crud.condition.NotEqualTo2;
import com.github.telnero.crud.util.EntityUtil;
import com.github.telnero.crud.util.ReflectionUtil;
import lombok.Getter;
import lombok.ToString;

import java.util.List;
import java.util.function.Consumer;

@Getter
@ToString
public class OnCondition extends AbstractCondition<Object, OnCondition> implements DefaultCondition<OnCondition>,
        EqualTo2<OnCondition>, NotEqualTo2<OnCondition>, GreaterThan2<OnCondition>, GreaterThanOrEqualTo2<OnCondition>,
        LessThan2<OnCondition>, LessThanOrEqualTo2<OnCondition>, Diy2<OnCondition> {

    /**
     * Stays null unless a constructor or entity() call with a second entity sets it; fieldTypes2
     * is always read from it in the same step.
     */
    private Object entity2;
    private List<Pair<String, Class>> fieldTypes2;

    public OnCondition(Class<?> eClass) {
        super(eClass);
    }

    public OnCondition(Class<?> eClass, Class<?> eClass2) {
        super(eClass);
        this.entity2 = EntityUtil.instance(eClass2);
        this.fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
    }

    public OnCondition(Object entity) {
        super(entity);
    }

    public OnCondition(Object entity, Object entity2) {
        super(entity);
        // Like the first entity, the second passes through EntityUtil.copy before its field types
        // are read.
        this.entity2 = EntityUtil.copy(entity2);
        this.fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
    }

    public OnCondition(OnCondition condition) {
        // Only the first entity, its field types and the shared Where list come across; entity2
        // and fieldTypes2 remain null.
        super(condition);
    }

    public OnCondition entity(Object entity, Object entity2) {
        // super.entity resets the first entity and its field types; the second pair is then
        // replaced so both stay in step.
        super.entity(entity);
        this.entity2 = EntityUtil.copy(entity2);
        this.fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
        return this;
    }

    public OnCondition entity(Class<?> eClass) {
        return super.entity(eClass);
    }

    public OnCondition entity(Class<?> eClass, Class<?> eClass2) {
        super.entity(eClass);
        this.entity2 = EntityUtil.instance(eClass2);
        this.fieldTypes2 = ReflectionUtil.getAllFieldTypes(this.entity2, false, null);
        return this;
    }

    @Override
    public List<Where> getWhereList() {
        return this.getWheres();
    }

    @Override
    public List<Pair<String, Class>> getFieldTypeList() {
        return this.getFieldTypes();
    }

    @Override
    public List<Pair<String, Class>> getFieldTypes2() {
        return this.fieldTypes2;
    }

    @Override
    public OnCondition getCondition() {
        return this;
    }

    @Override
    public Boolean getIsJoinByMethod() {
        // True makes isJoin report a preceding term even on an empty list, so createWhere never
        // blanks a join word here.
        return true;
    }

    /**
     * 加括号操作
     * 示例：
     * c.equalTo(...).group(c2 -> {
     * c2.equalTo(...).or().equalTo(...);
     * }).or ...
     */
    public OnCondition group(Consumer<OnCondition> consumer) {
        // Same bracket handling as in Condition, except the first term inside keeps its join
        // because isJoin is always true here.
        this.getWheres().add(Where.builder().start("(").build());
        consumer.accept(this);
        this.getWheres().add(Where.builder().end(")").build());
        return this;
    }

    public OnCondition and(Consumer<OnCondition> consumer) {
        // isJoin is always true here, so the and entry is added even before the first term.
        if (isJoin()) {
            getWheres().add(Where.builder().join("and").build());
        }
        return group(consumer);
    }

    public OnCondition or(Consumer<OnCondition> consumer) {
        if (isJoin()) {
            getWheres().add(Where.builder().join("or").build());
        }
        return group(consumer);
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static <E> Builder<E> builder(Class<E> eClass) {
        return new Builder<>(eClass);
    }

    public static <E> Builder<E> builder(Class<E> eClass, Class<?> eClass2) {
        return new Builder<>(eClass, eClass2);
    }

    public static <E> Builder<E> builder(E entity) {
        return new Builder<>(entity);
    }

    public static <E> Builder<E> builder(E entity, Object entity2) {
        return new Builder<>(entity, entity2);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<E> {
        private E entity;
        private Object entity2;

        Builder() {
        }

        Builder(Class<E> eClass) {
            entity = EntityUtil.instance(eClass);
        }

        /**
         * Both entities are created by EntityUtil.instance; build then hands them to the
         * two-Object constructor, which passes them through EntityUtil.copy.
         */
        Builder(Class<E> eClass, Class<?> eClass2) {
            entity = EntityUtil.instance(eClass);
            entity2 = EntityUtil.instance(eClass2);
        }

        Builder(E entity) {
            this.entity = entity;
        }

        Builder(E entity, Object entity2) {
            this.entity = entity;
            this.entity2 = entity2;
        }

        public Builder entity(Class<E> eClass) {
            entity = EntityUtil.instance(eClass);
            return this;
        }

        public Builder entity(Class<E> eClass, Class<E> eClass2) {
            entity = EntityUtil.instance(eClass);
            entity2 = EntityUtil.instance(eClass2);
            return this;
        }

        public Builder entity(E entity) {
            this.entity = entity;
            return this;
        }

        public Builder entity(E entity, Object entity2) {
            this.entity = entity;
            this.entity2 = entity2;
            return this;
        }

        public OnCondition build() {
            // The static types E and Object select the OnCondition(Object, Object) constructor,
            // not the Class overloads.
            return new OnCondition(entity, entity2);
        }
    }
}
