/*
 * Describes a left-join query: a primary entity, the ON conditions, WHERE conditions applied after
 * the join, the selected fields as As aliases, and the set of entity classes involved.
 * Construction selects every field of the primary entity under its own name; on, where and field
 * then append to these collections and return this for chaining.
 */
package com.github.telnero.crud.structure;

import com.github.telnero.crud.util.EntityUtil;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Getter
@ToString
public class LeftJoin<E> {
    /**
     * 表名
     */
    private E entity;

    /**
     * 连接 on
     */
    private List<OnCondition> onConditions = new ArrayList<>();

    /**
     * 连接后查询where
     */
    private List<WhereCondition> whereConditions = new ArrayList<>();

    /**
     * 查询指定字段
     */
    private Set<As> fields = new HashSet<>();

    /**
     * 关联的所有表
     */
    private Set<Class<?>> entityClass = new HashSet<>();

    /**
     * left join
     *
     * @param eClass Entity
     */
    public LeftJoin(Class<E> eClass) {
        this.entity = EntityUtil.instance(eClass);
        List<String> fieldList = EntityUtil.getAllFieldName(this.entity, null);
        for (String field : fieldList) {
            // Each field is selected with its own name as alias, so field name becomes
            // As.of(eClass, name, name).
            fields.add(As.of(eClass, field, field));
        }
        this.entityClass.add(eClass);
    }

    /**
     * left join
     *
     * @param entity 实例对象
     */
    public LeftJoin(E entity) {
        // The given instance is kept as is, not passed through EntityUtil.copy as conditions do.
        this.entity = entity;
        List<String> fieldList = EntityUtil.getAllFieldName(this.entity, null);
        for (String field : fieldList) {
            fields.add(As.of(entity.getClass(), field, field));
        }
        this.entityClass.add(entity.getClass());
    }

    /**
     * left join on
     *
     * @param onLeft       Entity1
     * @param onRight      Entity2
     * @param onConditions 构件后的条件
     */
    public LeftJoin<E> on(On onLeft, On onRight, OnCondition... onConditions) {
        // The two On columns always produce an equality condition, added before any extra
        // conditions and built over instances that the builder creates from both classes.
        this.onConditions.add(
                OnCondition.builder(onLeft.getFirst(), onRight.getFirst())
                        .build()
                        .eq(Left.of(onLeft.getFirst(), onLeft.getSecond()), Right.of(onRight.getFirst(), onRight.getSecond()))
        );
        this.onConditions.addAll(Arrays.asList(onConditions));

        this.entityClass.add(onLeft.getFirst());
        this.entityClass.add(onRight.getFirst());
        // Every ON condition is rescanned on each call, not only the new ones; the set ignores
        // classes already recorded. A condition built from one entity has null entity2 and
        // contributes one class.
        for (OnCondition c : this.onConditions) {
            if (c.getEntity() != null) {
                this.entityClass.add(c.getEntity().getClass());
            }
            if (c.getEntity2() != null) {
                this.entityClass.add(c.getEntity2().getClass());
            }
        }
        return this;
    }

    /**
     * left join 后的 where条件
     *
     * @param whereConditions
     */
    public LeftJoin<E> where(WhereCondition... whereConditions) {
        this.whereConditions.addAll(Arrays.asList(whereConditions));
        return this;
    }

    /**
     * 指定查询字段
     */
    public LeftJoin<E> field(As... fieldAs) {
        this.fields.addAll(Arrays.asList(fieldAs));
        return this;
    }

    /**
     * 指定查询字段
     */
    public LeftJoin<E> field(Class<?> eClass, String... field) {
        List<String> fields = Arrays.asList(field);
        for (String f : fields) {
            this.fields.add(As.of(eClass, f, f));
        }
        return this;
    }
}
