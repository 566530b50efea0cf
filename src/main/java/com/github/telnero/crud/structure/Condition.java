/*
 * The concrete condition for a single entity: it supplies the accessors CommonFunction needs from
 * AbstractCondition's state and gains every single-column operator through DefaultCondition.
 * Because getIsJoinByMethod is false, the join word of each term depends on what precedes it.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.util.EntityUtil;
import lombok.ToString;

import java.util.List;
import java.util.function.Consumer;

@ToString
public class Condition<E> extends AbstractCondition<E, Condition<E>> implements DefaultCondition<Condition<E>> {

    public Condition(Class<E> eClass) {
        super(eClass);
    }

    public Condition(E entity) {
        super(entity);
    }

    public Condition(Condition<E> condition) {
        super(condition);
    }

    public static <E> Builder<E> builder() {
        return new Builder<>();
    }

    public static <E> Builder<E> builder(Class<E> eClass) {
        return new Builder<>(eClass);
    }

    public static <E> Builder<E> builder(E entity) {
        return new Builder<>(entity);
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
    public Condition<E> getCondition() {
        return this;
    }

    @Override
    public Boolean getIsJoinByMethod() {
        return false;
    }

    /**
     * 加括号操作
     * 示例：
     * c.equalTo(...).group(c2 -> {
     * c2.equalTo(...).or().equalTo(...);
     * }).or ...
     */
    public Condition<E> group(Consumer<Condition<E>> consumer) {
        // The consumer receives this same condition, not a new one, so its terms land between the
        // ( and ) entries; the first of them drops its join because an opening entry is not a
        // complete term.
        this.getWheres().add(Where.builder().start("(").build());
        consumer.accept(this);
        this.getWheres().add(Where.builder().end(")").build());
        return this;
    }

    public Condition<E> and(Consumer<Condition<E>> consumer) {
        // The standalone and entry is added only when a term already precedes, so and(...) as the
        // first call yields just the group.
        if (isJoin()) {
            getWheres().add(Where.builder().join("and").build());
        }
        return group(consumer);
    }

    public Condition<E> or(Consumer<Condition<E>> consumer) {
        if (isJoin()) {
            getWheres().add(Where.builder().join("or").build());
        }
        return group(consumer);
    }

    public static class Builder<E> {
        private E entity;

        Builder() {
        }

        Builder(Class<E> eClass) {
            entity = EntityUtil.instance(eClass);
        }

        Builder(E entity) {
            this.entity = entity;
        }

        public Builder entity(Class<E> eClass) {
            entity = EntityUtil.instance(eClass);
            return this;
        }

        public Builder entity(E entity) {
            this.entity = entity;
            return this;
        }

        /**
         * The entity goes through the Condition(E) constructor and so through EntityUtil.copy;
         * with the no-argument builder and no entity() call it stays null.
         */
        public Condition<E> build() {
            return new Condition<>(entity);
        }
    }
}
